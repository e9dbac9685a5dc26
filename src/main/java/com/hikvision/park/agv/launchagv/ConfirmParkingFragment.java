/*
 * Shows a confirm-parking screen for one park. The park ID comes from the fragment arguments, and
 * the confirm button passes it to the presenter. The presenter reports back through
 * showParkingSuccess, which shows a message dialog and closes the host activity once the dialog is
 * dismissed. The view also runs an endless up-and-down scan-line animation, and the options menu
 * opens the parking notice for the same park in NoteViewActivity. Arguments must be set before
 * onCreate runs, or it throws.
 */
package com.hikvision.park.agv.launchagv;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.activity.NoteViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.MessageDialog;

import org.apache.log4j.Logger;

public class ConfirmParkingFragment extends BaseMvpFragment<ConfirmParkingPresenter>
        implements ConfirmParkingContract.ConfirmParkingView {

    private static final Logger LOGGER = Logger.getLogger(ConfirmParkingFragment.class);

    /**
     * Read once in onCreate; it is -1 when the arguments have no "parkId" entry, and it is passed
     * unchanged to the presenter and to the notice screen.
     */
    private int parkId;

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void showParkingSuccess() {
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setMessage(R.string.congratulation_for_parking_success);
        // The activity closes on dismiss rather than at once, so the success message stays on
        // screen until the user closes it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finish();
            }
        });
        dialog.show();
    }

    @Override
    public ConfirmParkingPresenter createPresenter() {
        return new ConfirmParkingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new RuntimeException("bundle is null!");
        }
        parkId = bundle.getInt("parkId", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_confirm_parking, container, false);
        Button confirmBtn = v.findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.confirmParking(parkId);
            }
        });

        ImageView scanLine = v.findViewById(R.id.scan_line);
        FrameLayout scanLayout = v.findViewById(R.id.scan_layout);
        // The views are not laid out yet inside onCreateView, so they are measured with
        // UNSPECIFIED specs to get real measured heights for the animation distance.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        scanLine.measure(widthMeasureSpec, heightMeasureSpec);
        scanLayout.measure(widthMeasureSpec, heightMeasureSpec);
        // Moves the line upward from its layout position by the layout height minus one and a half
        // line heights; for a 300 px layout and a 20 px line that is -(300 - 20 - 10) = -270 px.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                -(scanLayout.getMeasuredHeight() - scanLine.getMeasuredHeight()
                        - scanLine.getMeasuredHeight() / 2));
        animation.setRepeatCount(Animation.INFINITE); //设置重复次数
        // REVERSE combined with INFINITE repeats makes the line sweep up and back down, 2000 ms
        // each way.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(2000);
        scanLine.setAnimation(animation);
        animation.startNow();

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.parking_notice:
                Intent intent = new Intent(getActivity(), NoteViewActivity.class);
                // NoteViewActivity titles note type 7 as the parking notice; its extra key for the
                // park is "park_id", not the "parkId" argument key used here.
                intent.putExtra("note_type", 7);
                intent.putExtra("park_id", parkId);
                startActivity(intent);
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.confirm_parking));
        super.onResume();
    }
}
