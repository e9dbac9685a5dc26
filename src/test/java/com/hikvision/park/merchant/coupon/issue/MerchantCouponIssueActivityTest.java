/*
 * Tests the scan-to-claim QR screen for a batch. The code's text comes from the server and is
 * encoded into a bitmap off the main thread, so the tests wait with Merchant.until and read the
 * image back with zxing. The first test checks the labels, renewal against a 120 s lifetime, and
 * two overlapping refreshes. The second starts with a rejected token and checks that the request
 * is tried again after 30 s. Virtual time moves by idling the main looper, then settling the
 * backend.
 */
package com.hikvision.park.merchant.coupon.issue;

import static com.hikvision.park.merchant.coupon.Merchant.bundle;
import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hikvision.park.cloud.R;
import com.hikvision.park.merchant.coupon.Merchant;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.api.SessionCache;

@RunWith(RobolectricTestRunner.class)
public class MerchantCouponIssueActivityTest {

    /** The text of the QR code the screen shows, read back with zxing; null while there is none. */
    private static String shownQrCode(MerchantCouponIssueActivity activity) throws Exception {
        ImageView image = activity.findViewById(R.id.qr_code_img);
        // Until an encoded bitmap is set there is no BitmapDrawable, and this returns null instead
        // of throwing.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Read inside a white quiet zone, as a scanner sees it on the screen's white background.
        int size = bitmap.getWidth();
        int side = size + 2 * 16;
        int[] pixels = new int[side * side];
        java.util.Arrays.fill(pixels, Color.WHITE);
        // The bitmap is copied into a white square 16 pixels larger on every side. For a 400-pixel
        // code, side is 432, the copy starts at offset 16 * 432 + 16, and each row advances by
        // 432.
        bitmap.getPixels(pixels, 16 * side + 16, side, 0, 0, size, size);
        // The image is the code alone, as the encoder drew it, so it is read as a pure barcode.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(side, side, pixels))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static void later(Duration duration) throws InterruptedException {
        // idleFor moves the looper clock forward and runs the tasks that fall due. Settling
        // afterwards lets any request those tasks start finish.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        Backend.settle();
    }

    @Test
    public void showsTheServersQrCodeAndRenewsItBeforeItExpires() throws Exception {
        MerchantCouponIssueActivity activity = Merchant.start(MerchantCouponIssueActivity.class, bundle("batch_id", 1029));
        Merchant.until(() -> ((ImageView) activity.findViewById(R.id.qr_code_img)).getDrawable() != null);

        String first = shownQrCode(activity);
        // first is passed as the message, so a failure shows the decoded text.
        assertTrue(first, first.startsWith("MCQR:1029:"));
        assertEquals("扫码领券", text(activity, R.id.title));
        assertEquals("二维码每120秒自动刷新", text(activity, R.id.qrcode_refresh_tip_tv));
        assertEquals("已发放107张，已使用96张", text(activity, R.id.issue_stats_tv));
        assertEquals("领取后1天内有效", text(activity, R.id.valid_time_tip_tv));
        assertEquals("适用停车场：星河商场停车场", text(activity, R.id.parking_scope_tv));

        // 120 s of validity: a new code is fetched 10 s before it expires, not earlier.
        later(Duration.ofSeconds(109));
        // 109 s is still short of the renewal at 120 - 10 = 110 s, so the code is unchanged. The
        // next second reaches 110 s.
        assertEquals(first, shownQrCode(activity));
        later(Duration.ofSeconds(1));
        // The new code is encoded off the main thread, so the test waits until the decoded text
        // changes rather than asserting at once.
        Merchant.until(() -> !first.equals(uncheckedQrCode(activity)));
        String second = shownQrCode(activity);
        assertTrue(second.startsWith("MCQR:1029:"));
        assertNotEquals(first, second);

        // Two refreshes that both finish encoding before either is shown: the code shown last
        // is not the one recycled.
        MerchantCouponIssueFragment fragment = (MerchantCouponIssueFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.ui_container);
        // The fragment is called directly with made-up contents so that two encodings race.
        // Sleeping 1 s lets both finish off-thread, and the idle then delivers both results before
        // the check.
        fragment.showQrCode("MCQR:1029:a", 120);
        fragment.showQrCode("MCQR:1029:b", 120);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_code_img)).getDrawable())
                .getBitmap().isRecycled());
    }

    /**
     * A BooleanSupplier cannot throw checked exceptions, so a decode failure is rethrown unchecked
     * and ends the wait with that error.
     */
    private static String uncheckedQrCode(MerchantCouponIssueActivity activity) {
        try {
            return shownQrCode(activity);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aFailedRequestIsRetriedAfter30Seconds() throws Exception {
        // The backend is started without signing in, and the token is one the backend rejects. The
        // first request therefore fails with the session-expired toast, and no code is shown.
        Backend.start(Merchant.context());
        SessionCache.getInstance(Merchant.context()).setToken("expired-token");
        Intent intent = bundle("batch_id", 1029).setClass(Merchant.context(), MerchantCouponIssueActivity.class);
        MerchantCouponIssueActivity activity = Robolectric.buildActivity(MerchantCouponIssueActivity.class, intent).setup().get();
        Backend.settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(shownQrCode(activity));

        Backend.signIn(Merchant.context(), "13800000001", "123456");
        // Signing in replaces the token. Thirty seconds later the repeated request succeeds, and
        // the code appears once it is encoded.
        later(Duration.ofSeconds(30));
        Merchant.until(() -> ((ImageView) activity.findViewById(R.id.qr_code_img)).getDrawable() != null);
        assertTrue(shownQrCode(activity).startsWith("MCQR:1029:"));
    }
}
