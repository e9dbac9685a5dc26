// Stands in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Hands the picker's inflated custom layout to the app, which wires its own buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
