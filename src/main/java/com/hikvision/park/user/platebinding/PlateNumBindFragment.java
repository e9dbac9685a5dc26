/*
 * Lets the user enter a plate number and colour to bind a new plate or change the plate stored in
 * SessionCache. The stored plate is read once in onCreate and pre-fills both fields. Edits go to
 * PlateNumTextWatcher. The colour row calls showColorChooser, which swaps in
 * PlateColorChooseFragment, and the bind button goes to BindButtonClickListener. These helpers and
 * ColorSelectCallback receive this fragment and can reach its package-private fields. The
 * presenter reports back through PlateNumBindView; either success callback shows a toast and
 * finishes the host activity.
 */
package com.hikvision.park.user.platebinding;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.api.SessionCache;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.ClearEditText;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.base.MvpPresenter;

/**
 * 车牌绑定fragment
 *
 */
public class PlateNumBindFragment extends BaseMvpFragment implements PlateNumBindContract.PlateNumBindView {

    ClearEditText plateNumEditText;
    Button bindButton;
    private PlateInfo plateInfo;
    //车牌颜色选择列表
    private String[] plateColors;
    //选择的车牌颜色
    Integer selectedColor;
    /**
     * Created on first use and kept, so later openings reuse the same instance and its listener.
     */
    private PlateColorChooseFragment colorChooseFragment;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUserInfo is used without a null check. plateInfo itself may be null when no plate is
        // bound.
        plateInfo = SessionCache.getInstance(getActivity()).getUserInfo().getPlateInfo();
        // Indexed by colour code, so the array's order must match the tags in
        // PlateColorChooseFragment; for example, code 3 shows plateColors[3].
        plateColors = getResources().getStringArray(R.array.plate_colors);
    }

    public PlateNumBindPresenter newPresenter() {
        return new PlateNumBindPresenter(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plate_num_bind, container, false);
        plateNumEditText = view.findViewById(R.id.plate_num_et);

        //填充车牌，已绑定车牌或已切换回fragment尚未保存的车牌
        String plateBinded = plateNumEditText.getText().toString();
        if (plateBinded.isEmpty() && plateInfo != null && !TextUtils
                .isEmpty(plateInfo.getPlateNo())) {
            plateNumEditText.setText(plateInfo.getPlateNo());
        }
        // The watcher is added after the pre-fill, so the setText above does not trigger it.
        plateNumEditText.addTextChangedListener(new PlateNumTextWatcher(this));

        //车牌颜色选择初始化
        TextView selectColorTv = view.findViewById(R.id.plate_color_tv);
        // A colour already chosen takes priority over the stored one.
        if (selectedColor != null) {
            selectColorTv.setTextColor(getResources().getColor(R.color.txt_black_color));
            // For example, after picking yellow, selectedColor is 2 and plateColors[2] is shown.
            selectColorTv.setText(plateColors[selectedColor]);
        } else if (plateInfo != null
                && plateInfo.getPlateId() != null && plateInfo.getPlateColor() != null) { //填充已绑定的车牌颜色
            // Only a plate with an id counts as bound; one without a colour leaves the hint. Its
            // colour seeds selectedColor, so later rebuilds take the first branch.
            selectColorTv.setTextColor(getResources().getColor(R.color.txt_black_color));
            selectColorTv.setText(plateColors[plateInfo.getPlateColor()]);
            selectedColor = plateInfo.getPlateColor();
        }
        view.findViewById(R.id.plate_color_layout_btn)
                .setOnClickListener(new ColorChooserClickListener(this));

        bindButton = view.findViewById(R.id.bind_btn);
        bindButton.setOnClickListener(new BindButtonClickListener(this));
        return view;
    }

    /**
     * 显示颜色选择页面
     */
    final void showColorChooser() {
        FragmentManager fp = getActivity().getSupportFragmentManager();
        if (colorChooseFragment == null) {
            colorChooseFragment = new PlateColorChooseFragment();
            colorChooseFragment.setColorSelectListener(new ColorSelectCallback(this));
        }
        FragmentTransaction ft = fp.beginTransaction();
        // replace destroys this fragment's view, so onCreateView runs again on return and reads
        // selectedColor to redraw the chosen colour.
        ft.replace(R.id.ui_container, colorChooseFragment);
        // The back-stack entry lets the chooser's confirm pop, or the activity's home item, return
        // to this fragment.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override public void onResume() {
        // The title depends only on whether a stored plate number exists: modify if one does, bind
        // if not.
        if (plateInfo != null && !TextUtils.isEmpty(plateInfo.getPlateNo())) {
            setToolbarTitle(getString(R.string.modify_plate));
        } else {
            setToolbarTitle(getString(R.string.plate_binding));
        }
        super.onResume();
    }

    @Override
    public void onPlateModifySuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.plate_num_modify_success, true);
        // Finishes the whole host activity, not just this fragment, so any chooser left on the
        // back stack goes with it.
        getActivity().finish();
    }

    @Override
    public void onPlateBindSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.plate_num_bind_success, true);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showServerError() {
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkNotConnected() {
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtils.showShortToast(getActivity(), msg, false);
    }
}
