/*
 * Robolectric tests of the WeChat withholding screen, whose fragment in ui_container lists the
 * user's plates. The first test swaps the fragment's wxApi for a recording proxy, taps the plate's
 * state and checks the mini program launch request. It then completes that opening on the test
 * MobileServer and reads the new state back through ApiClient. The second test turns WeChat
 * support off on the server, checks the explanation dialog and restores support in finally.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.dialog.DoubtExplainDialog;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiClient;
import stub.server.MobileServer;

@RunWith(RobolectricTestRunner.class)
public class OpenWxDeductionActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void opensWechatWithholdingOfAPlateInTheMiniProgram() throws Exception {
        MobileServer server = Backend.start(context);
        Backend.signIn(context, "13800000004", "wq123456");
        OpenWxDeductionActivity activity = Robolectric.buildActivity(OpenWxDeductionActivity.class).setup().get();
        Backend.settle();
        assertEquals("微信无感支付", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.plate_list_recycler_view);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Arrays.asList("沪B55555", "去开通"), Screens.texts(row));

        // WeChat is not on this machine: its API is replaced to see what the app asks it for.
        List<WXLaunchMiniProgram.Req> sent = new ArrayList<>();
        // The fragment and its wxApi exist only after setup, so the proxy is set here, after setup
        // and before the tap.
        OpenWxDeductionFragment fragment = (OpenWxDeductionFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.ui_container);
        // The proxy records each sendReq request, answers true for every boolean method and null
        // for the rest; a method with any other primitive return type would throw
        // NullPointerException on that null.
        ReflectionHelpers.setField(fragment, "wxApi", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((WXLaunchMiniProgram.Req) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        row.findViewById(R.id.open_state_tv).performClick();
        Backend.settle();
        // The request names the mini program by the app's configured id and carries a ticket in
        // the page path.
        assertEquals("YOUR_MINI_PROGRAM_ID", sent.get(0).userName);
        assertTrue(sent.get(0).path, sent.get(0).path.startsWith("pages/deduction/open?ticket="));

        // Agreeing in the mini program opens the plate's WeChat withholding on the server.
        assertTrue(server.completeMiniProgramOpening(sent.get(0).path));
        assertEquals(Integer.valueOf(1), Backend.await(ApiClient.getInstanceOf(context).getAllPlateDeductionInfo(null, 1))
                .getList().get(0).getDeductionState());
    }

    @Test
    public void aPlateThatCannotOpenShowsItsOpenExplanation() throws Exception {
        MobileServer server = Backend.start(context);
        Backend.openSupport(server, 1, 0, "本车场暂不支持微信无感支付");
        try {
            Backend.signIn(context, "13800000002", "abc12345");
            OpenWxDeductionActivity activity = Robolectric.buildActivity(OpenWxDeductionActivity.class).setup().get();
            Backend.settle();
            RecyclerView list = activity.findViewById(R.id.plate_list_recycler_view);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.open_state_tv).performClick();
            Backend.settle();
            // Here the dialog sits in the fragment's child fragment manager, not the activity's as
            // in DeductionOpenListActivityTest, so it is taken from there.
            DoubtExplainDialog dialog = (DoubtExplainDialog) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.ui_container).getChildFragmentManager().getFragments().get(0);
            assertEquals(Arrays.asList("微信无感支付", "本车场暂不支持微信无感支付"), Screens.texts(dialog.getView()).subList(0, 2));
        } finally {
            Backend.openSupport(server, 1, 1, "");
        }
    }
}
