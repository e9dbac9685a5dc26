/*
 * Writes the colour id reported by the chooser into the binding fragment's selectedColor, the
 * field the bind button later reads; nothing is redrawn here.
 */
package com.hikvision.park.user.platebinding;

/**
 * Keeps the colour chosen in the chooser; the binding page shows it when its view is made again.
 */
public class ColorSelectCallback implements PlateColorChooseFragment.ColorSelectListener {

    private final PlateNumBindFragment fragment;

    public ColorSelectCallback(PlateNumBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(Integer colorId) {
        fragment.selectedColor = colorId;
    }
}
