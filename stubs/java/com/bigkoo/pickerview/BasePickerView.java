// Stands in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * A picker shown in a dialog: the app's custom layout (its confirm and cancel buttons) above the
 * wheels, which are framework NumberPickers here.
 */
public class BasePickerView {

    protected final Context context;
    protected final LinearLayout contentContainer;
    protected final View customView;
    private final Dialog dialog;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener,
                             boolean outSideCancelable) {
        this.context = context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        customView = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
        contentContainer.addView(customView);
        if (customListener != null) {
            customListener.customLayout(customView);
        }
        // Always a Dialog here, while Android-PickerView adds its view to the activity's decor
        // view unless isDialog is set.
        dialog = new Dialog(context);
        dialog.setContentView(contentContainer);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    protected LinearLayout addWheelRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.addView(row);
        return row;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
