// Stands in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a time on one wheel per field that setType shows (year, month, day, hours, minutes,
 * seconds), within the range of setRangDate; returnData hands the chosen date to the listener.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    /** The time shown; fields without a wheel keep their value from setDate. */
    private final Calendar current = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.outSideCancelable);
        listener = builder.listener;
        startDate = builder.startDate;
        endDate = builder.endDate;
        LinearLayout row = addWheelRow();
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                wheels[i] = new NumberPicker(context);
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                    readWheels();
                    showCurrent();
                });
                row.addView(wheels[i]);
            }
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        current.setTime(date.getTime());
        showCurrent();
    }

    /** Keeps the time within the range and shows it on the wheels. */
    private void showCurrent() {
        // The wheels still offer months and days outside the range, and a choice past either end
        // snaps back to that end here, whereas the library narrows the month and day wheels at the
        // range's ends.
        if (startDate != null && current.before(startDate)) {
            current.setTime(startDate.getTime());
        }
        if (endDate != null && current.after(endDate)) {
            current.setTime(endDate.getTime());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            // Without setRangDate the year wheel spans Calendar's whole range, where the library
            // defaults to 1900 to 2100.
            int min = field == Calendar.YEAR && startDate != null ? startDate.get(field) : current.getActualMinimum(field) + offset;
            // Every month's wheel goes to 31; readWheels takes a day past the month's end as its last.
            int max = field == Calendar.YEAR && endDate != null ? endDate.get(field) : current.getMaximum(field) + offset;
            wheels[i].setMinValue(min);
            wheels[i].setMaxValue(max);
            wheels[i].setValue(current.get(field) + offset);
        }
    }

    /** Takes the wheels' values; a day past the end of the chosen month becomes its last day. */
    private void readWheels() {
        int day = wheels[2] != null ? wheels[2].getValue() : current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                current.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void returnData() {
        readWheels();
        showCurrent();
        Date date = current.getTime();
        listener.onTimeSelect(date, customView);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean[] type = {true, true, true, true, true, true};
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Shown in a dialog either way here. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        /** The wheels' look is the platform's; kept for the caller only. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        /**
         * Ignored here, unlike the library, which colours the wheels' divider line.
         */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /**
         * Ignored here; the library sets the wheels' text size.
         */
        public Builder setContentSize(int textSize) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
