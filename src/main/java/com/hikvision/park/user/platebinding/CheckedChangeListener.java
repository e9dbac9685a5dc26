/*
 * Each colour box carries its colour as an Integer tag, and the chosen colour is written to the
 * chooser fragment's selectedColor.
 */
package com.hikvision.park.user.platebinding;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Single choice among the colour boxes: checking one unchecks the others and selects its colour;
 * the checked one cannot be unchecked.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final PlateColorChooseFragment fragment;

    public CheckedChangeListener(PlateColorChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Integer color = (Integer) buttonView.getTag();
        if (isChecked) {
            // Set before the other boxes are unchecked. Each of those fires this listener with
            // false, and with the new value already in place their colours don't match, so nothing
            // happens.
            fragment.selectedColor = color;
            for (CheckBox checkBox : fragment.checkBoxes) {
                if (checkBox != buttonView) {
                    checkBox.setChecked(false);
                }
            }
        } else if (color.equals(fragment.selectedColor)) {
            buttonView.setChecked(true);
        }
    }
}
