/*
 * A click listener that only asks the plate binding fragment to show its colour chooser.
 */
package com.hikvision.park.user.platebinding;

import android.view.View;

/**
 * Opens the plate colour chooser.
 */
public class ColorChooserClickListener implements View.OnClickListener {

    private final PlateNumBindFragment fragment;

    public ColorChooserClickListener(PlateNumBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showColorChooser();
    }
}
