/*
 * Checks that the service-terms activity shows its title and terms text, and that the toolbar's up
 * button finishes it.
 */
package com.hikvision.park.setting.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hikvision.park.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTermActivityTest {

    @Test
    public void showsTheTermsUnderItsTitleAndUpCloses() {
        ServiceTermActivity activity = Robolectric.buildActivity(ServiceTermActivity.class).setup().get();
        assertEquals("服务条款", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        String terms = ((TextView) activity.findViewById(R.id.service_term_content)).getText().toString();
        assertTrue(terms.startsWith("云停车服务条款"));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is one of its ImageButton children. Clicking every
        // ImageButton child therefore presses up without needing a reference to it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
