/*
 * Registered as TabHost's shadow so that Robolectric's ShadowTabHost is not used; the empty inner
 * class does the same for TabSpec, leaving both their real code.
 */
package com.hikvision.park.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's ShadowTabHost, which adds tab indicators to the host instead of its
 * TabWidget, so that TabHost and its TabSpec run their real code (robolectric.properties).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
