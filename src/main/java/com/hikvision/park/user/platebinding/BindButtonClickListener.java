/*
 * Reads the plate text and the selected colour directly from the binding fragment's fields and
 * checks them in that order, showing a toast for the first one missing. If both are present, they
 * go to the fragment's presenter.
 */
package com.hikvision.park.user.platebinding;

import android.text.TextUtils;
import android.view.View;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;

/**
 * Binds (or modifies) the typed plate with the chosen colour; a plate number and a colour are
 * needed.
 */
public class BindButtonClickListener implements View.OnClickListener {

    private final PlateNumBindFragment fragment;

    public BindButtonClickListener(PlateNumBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so input of spaces alone counts as empty.
        String plateNo = fragment.plateNumEditText.getText().toString().trim();
        if (TextUtils.isEmpty(plateNo)) {
            ToastUtils.showShortToast(fragment.getActivity(), R.string.plate_num_empty, false);
            return;
        }
        // Null, not any number, marks that no colour has been chosen yet.
        if (fragment.selectedColor == null) {
            ToastUtils.showShortToast(fragment.getActivity(), R.string.plate_color_empty, false);
            return;
        }
        ((PlateNumBindPresenter) fragment.getPresenter()).bindPlate(plateNo, fragment.selectedColor);
    }
}
