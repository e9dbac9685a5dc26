/*
 * Robolectric tests of the page that lists the ways to open withholding, where each row must
 * either start its own activity or fail with a toast. tapRow clicks a row's view holder, which
 * exists only once setup and Backend.settle have laid the list out, and settles again so the
 * click's effects are visible. shadowOf(activity).getNextStartedActivity removes the intent it
 * returns, so each check sees only what the last tap started, and null means nothing was started
 * since.
 */
package com.hikvision.park.user.vehicle.deduction.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;
import com.hikvision.park.user.vehicle.deduction.open.icbc.OpenICBCDeductionActivity;
import com.hikvision.park.user.vehicle.deduction.open.list.DeductionOpenListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeductionOpenActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void tapRow(DeductionOpenActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.deduction_list_recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Backend.settle();
    }

    @Test
    public void eachRowOpensItsWayOfWithholding() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        DeductionOpenActivity activity = Robolectric.buildActivity(DeductionOpenActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = activity.findViewById(R.id.deduction_list_recycler_view);
        // The decor view's texts are the page title followed by the three rows, in adapter order.
        assertEquals(Arrays.asList("开通无感支付", "支付宝无感支付", "微信无感支付", "工商银行无感支付"),
                Screens.texts(activity.getWindow().getDecorView()));

        tapRow(activity, 0);
        Intent alipay = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeductionOpenListActivity.class.getName(), alipay.getComponent().getClassName());
        // Row 0 passes open_type 2, the value DeductionOpenListActivityTest uses to get the Alipay
        // list.
        assertEquals(2, alipay.getIntExtra("open_type", -1));

        // JShare cannot authorize without the WeChat app.
        tapRow(activity, 1);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapRow(activity, 2);
        assertEquals(OpenICBCDeductionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void icbcNeedsAPlateAndALinkBackShowsItsQuery() throws Exception {
        Backend.signIn(context, "13800000001", "123456");
        // Opened from a hikparkcloud link, the activity shows the link's query string as a toast.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hikparkcloud://deduction/icbc?result=success"));
        DeductionOpenActivity activity = Robolectric.buildActivity(DeductionOpenActivity.class, link).setup().get();
        Backend.settle();
        assertEquals("result=success", ShadowToast.getTextOfLatestToast());

        tapRow(activity, 2);
        // This account is refused the ICBC row for lack of a bound plate, and nothing is started.
        assertEquals("请先绑定车牌", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
