/*
 * Shows a QR code for one coupon batch, together with its issue statistics, validity and parking
 * scope, all supplied by the presenter. The batch id comes from the fragment arguments in
 * onCreate, and loadData starts the presenter's refresh loop. Each new QR value is encoded to a
 * bitmap on a background thread and then shown on the UI thread. Bitmaps are recycled as they are
 * replaced and when the view is destroyed.
 */
package com.hikvision.park.merchant.coupon.issue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.hikvision.common.util.DensityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;

public class MerchantCouponIssueFragment extends BaseMvpFragment<MerchantCouponIssuePresenter>
        implements MerchantCouponIssueView {

    private ImageView qrCodeImg;

    private TextView refreshTipTv;

    private TextView issueStatsTv;

    private TextView validTimeTipTv;

    private TextView parkingScopeTv;

    /**
     * Most recently encoded bitmap; it becomes shownBitmap as soon as it is displayed.
     */
    private Bitmap qrBitmap;

    /**
     * Bitmap currently in the ImageView, recycled when a newer one replaces it.
     */
    private Bitmap shownBitmap;

    /**
     * Starts the first QR code request.
     */
    @Override
    public boolean loadData() {
        mPresenter.refreshQrCode();
        return true;
    }

    @Override
    public void showQrCode(String qrValue, int qrValidityTime) {
        // The tip text is formatted with the validity value exactly as the presenter receives it.
        refreshTipTv.setText(getString(R.string.qrcode_refresh_tip, qrValidityTime));
        createQrCode(qrValue);
    }

    private void createQrCode(final String qrValue) {
        // Encoding runs on a new thread per refresh, so building a large bitmap does not block the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The side length is 220 sp converted to pixels for the device's screen.
                final Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrValue,
                        DensityUtils.sp2px(qrCodeImg.getResources(), 220.0F));
                qrCodeImg.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is handed back to the UI thread because the ImageView may
                        // only be changed there; once the screen is gone the view runs nothing.
                        // Each refresh shows its own bitmap, even when another refresh finished
                        // encoding first.
                        qrBitmap = bitmap;
                        showQrCodeBitmap();
                    }
                });
            }
        }).start();
    }

    @Override
    public void showIssueStats(String issueStats) {
        issueStatsTv.setText(issueStats);
    }

    @Override
    public void showValidityAndScope(String validityInfo, String parkingScope) {
        validTimeTipTv.setText(validityInfo);
        parkingScopeTv.setText(parkingScope);
    }

    @Override
    public MerchantCouponIssuePresenter createPresenter() {
        return new MerchantCouponIssuePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing bundle and a bundle without the key both leave 0, and both reach the throw
        // below.
        int couponBatchId = 0;
        if (bundle != null) {
            couponBatchId = bundle.getInt("batch_id");
        }
        if (couponBatchId == 0) {
            //参数不合法
            throw new RuntimeException("Coupon batch id is not legal");
        }
        // The presenter must have the batch id before loadData calls refreshQrCode, which sends it
        // in the request.
        mPresenter.setBatchId(couponBatchId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_coupon_issue, container,
                false);
        qrCodeImg = view.findViewById(R.id.qr_code_img);
        refreshTipTv = view.findViewById(R.id.qrcode_refresh_tip_tv);
        issueStatsTv = view.findViewById(R.id.issue_stats_tv);
        validTimeTipTv = view.findViewById(R.id.valid_time_tip_tv);
        parkingScopeTv = view.findViewById(R.id.parking_scope_tv);
        return view;
    }

    @Override
    public void onDestroyView() {
        // qrBitmap and shownBitmap are usually the same object; recycleBitmap skips recycled
        // bitmaps, so the second call then does nothing.
        super.onDestroyView();
        recycleBitmap(qrBitmap);
        recycleBitmap(shownBitmap);
    }

    /**
     * The new bitmap is set before the old one is recycled, so the ImageView never holds a
     * recycled bitmap: if A is shown and B arrives, B is set, A is recycled, and shownBitmap
     * becomes B.
     */
    private void showQrCodeBitmap() {
        qrCodeImg.setImageBitmap(qrBitmap);
        recycleBitmap(shownBitmap);
        shownBitmap = qrBitmap;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title in onResume applies it each time the screen comes back to the
        // foreground.
        setTitle(getString(R.string.get_coupon_by_scan_qrcode));
    }
}
