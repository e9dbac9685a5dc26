/*
 * Robolectric tests of the per-plate list where one kind of withholding is opened, chosen by the
 * open_type extra: 2 gives the Alipay list and 1 the WeChat one, which also takes open_id and
 * access_token. start signs in, points the given intent at the activity, builds it and settles so
 * the first row is laid out, and firstRow returns that row's view. Tapping a row's state shows
 * either a DoubtExplainDialog, found among the activity's fragments, or a toast. The last test
 * changes the server's support for a kind and must put it back.
 */
package com.hikvision.park.user.vehicle.deduction.open.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.dialog.DoubtExplainDialog;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;
import com.hikvision.park.user.platebinding.PlateNumBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.server.MobileServer;

@RunWith(RobolectricTestRunner.class)
public class DeductionOpenListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private DeductionOpenListActivity start(Intent intent) throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        // setClass changes the caller's intent and returns it, so the extras the test put on it
        // reach the activity.
        DeductionOpenListActivity activity = Robolectric.buildActivity(DeductionOpenListActivity.class,
                intent.setClass(context, DeductionOpenListActivity.class)).setup().get();
        Backend.settle();
        return activity;
    }

    private static View firstRow(DeductionOpenListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.plate_list_recycler_view);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void showsThePlatesAlipayStateAndExplainsHowToCloseIt() throws Exception {
        DeductionOpenListActivity activity = start(new Intent().putExtra("open_type", 2));
        assertEquals("支付宝无感支付", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Seeded: the plate's Alipay withholding is open and is closed in Alipay.
        assertEquals(Arrays.asList("浙A12345", "已开通"), Screens.texts(firstRow(activity)));
        // An open Alipay plate's state opens an explanation dialog whose first two texts are its
        // title and its message.
        firstRow(activity).findViewById(R.id.open_state_tv).performClick();
        Backend.settle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DoubtExplainDialog).findFirst().get();
        assertEquals("支付宝无感支付解约", Screens.texts(dialog.getView()).get(0));
        assertEquals("请在支付宝“我的-设置-支付设置-免密支付/自动扣款”中关闭", Screens.texts(dialog.getView()).get(1));

        activity.findViewById(R.id.add_vehicle_layout).performClick();
        // Its click listener (ButterKnife's) takes the next click only once the looper ran.
        Backend.settle();
        assertEquals(PlateNumBindActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingWechatWithholdingNeedsTheWechatApp() throws Exception {
        DeductionOpenListActivity activity = start(new Intent().putExtra("open_type", 1)
                .putExtra("open_id", "wx-o6a1b2c3").putExtra("access_token", "token"));
        // Unopened WeChat withholding shows the go-open state, and tapping it needs the WeChat
        // app, which is not installed under Robolectric.
        assertEquals(Arrays.asList("浙A12345", "去开通"), Screens.texts(firstRow(activity)));
        firstRow(activity).findViewById(R.id.open_state_tv).performClick();
        Backend.settle();
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPlateThatCannotOpenShowsItsOpenExplanation() throws Exception {
        MobileServer server = Backend.start(context);
        // Turns kind 1 off on the server with an explanation; the finally block turns it back on
        // with an empty one, so the change does not outlive this test.
        Backend.openSupport(server, 1, 0, "本车场暂不支持微信无感支付");
        try {
            DeductionOpenListActivity activity = start(new Intent().putExtra("open_type", 1)
                    .putExtra("open_id", "wx-o6a1b2c3").putExtra("access_token", "token"));
            firstRow(activity).findViewById(R.id.open_state_tv).performClick();
            Backend.settle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof DoubtExplainDialog).findFirst().get();
            // Only the first two texts, the kind's name and the server's explanation, are
            // compared.
            assertEquals(Arrays.asList("微信无感支付", "本车场暂不支持微信无感支付"), Screens.texts(dialog.getView()).subList(0, 2));
        } finally {
            Backend.openSupport(server, 1, 1, "");
        }
    }
}
