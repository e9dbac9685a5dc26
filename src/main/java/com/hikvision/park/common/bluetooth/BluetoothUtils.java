/*
 * getDefaultAdapter returns null on devices without Bluetooth, and that case counts as not
 * enabled.
 */
package com.hikvision.park.common.bluetooth;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {

    /**
     * Whether the phone has Bluetooth and it is switched on.
     */
    public static boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
