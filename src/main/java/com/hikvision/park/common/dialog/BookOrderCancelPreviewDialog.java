/*
 * Full-window dialog that previews cancelling a booking. It reads start and cancel times, the
 * refundable deposit and the deduct fee from its arguments. It shows the deposit and the booked
 * duration with the fee, and runs a 30-second countdown that dismisses it when time runs out. The
 * timer starts in onCreate and is cancelled in onDismiss. Button clicks are handled by
 * NegativeClickListener and PositiveClickListener, each given this dialog.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.common.logging.Log4J;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.park.cloud.R;

import org.apache.log4j.Logger;

/**
 * 取消预约订单操作Dialog
 */
public class BookOrderCancelPreviewDialog extends AppCompatDialogFragment {

    private static final Logger logger = Logger.getLogger(BookOrderCancelPreviewDialog.class);
    private int refundableDeposit;
    private int deductFee;
    private long durationMillis;
    private TextView countDownText;
    private CancelCountDownTimer countDownTimer;

    OnConfirmListener listener;

    public BookOrderCancelPreviewDialog() {
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set before the dialog is created; a null bundle throws here.
        Bundle args = getArguments();
        String startTime = args.getString("start_time");
        String cancelTime = args.getString("cancel_time");
        try {
            // Times are treated as milliseconds. A missing or non-numeric value throws
            // NumberFormatException, which is logged, and durationMillis then keeps its default of
            // 0.
            durationMillis = Long.valueOf(cancelTime) - Long.valueOf(startTime);
        } catch (NumberFormatException e) {
            logger.fatal(Log4J.getErrorInfoFromException(e));
        }
        // A leftover partial minute adds one whole minute: 90,000 ms gives 150,000 ms, shown from
        // 150 seconds, while an exact 120,000 ms stays as it is.
        if (durationMillis % (60 * 1000) > 0) {
            durationMillis += 60 * 1000;
        }
        refundableDeposit = args.getInt("refundable_deposit");
        deductFee = args.getInt("deduct_fee");
        // 30 seconds in total, ticking once a second.
        countDownTimer = new CancelCountDownTimer(30 * 1000, 1000);
        countDownTimer.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_book_order_cancel_preview, container, false);
        TextView confirmCancelTv = v.findViewById(R.id.confirm_to_cancel_tv);
        confirmCancelTv.setText(getString(R.string.confirm_to_cancel_book_format,
                AmountUtils.fen2yuan(refundableDeposit)));
        TextView refundDescriptionTv = v.findViewById(R.id.refund_description_tv);
        refundDescriptionTv.setText(getString(R.string.refund_description_format, TimeTransUtils
                        .transSecondsToHm(getResources(), (int) durationMillis / 1000),
                AmountUtils.fen2yuan(deductFee)));
        countDownText = v.findViewById(R.id.count_down_tv);
        Button negativeBtn = v.findViewById(R.id.negative_btn);
        negativeBtn.setOnClickListener(new NegativeClickListener(this));
        Button positiveBtn = v.findViewById(R.id.positive_btn);
        positiveBtn.setOnClickListener(new PositiveClickListener(this));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling stops any later tick or finish from reaching a dialog that is already gone.
        countDownTimer.cancel();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onResult(boolean result);
    }

    class CancelCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总计时长
         * @param countDownInterval 时间间隔
         */
        public CancelCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Dismissing with state loss allowed lets the timeout close the dialog even after the
            // host has saved its state.
            dismissAllowingStateLoss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // getString needs an attached fragment, so ticks that arrive while the fragment is not
            // added are skipped.
            if (isAdded()) {
                // Integer division floors, so 29,999 ms remaining shows as 29.
                countDownText.setText(getString(R.string.second_count_down_format, millisUntilFinished / 1000));
            }
        }
    }
}
