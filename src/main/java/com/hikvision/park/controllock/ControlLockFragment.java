/*
 * Shows one parking lock and lets the user raise or lower it. It drives a ControlLockPresenter and
 * gets results back through the ControlLockView callbacks. The HikLock comes from the arguments
 * bundle, and its lockType picks texts and icons: type 1 gets the Bluetooth variants, any other
 * value the ZigBee ones. Two layouts take turns, one for connecting or failure and one for a
 * connected lock with its up/down button. Each resume starts a connection and each pause releases
 * it, and a failure hint ends in a tappable part that reconnects.
 */
package com.hikvision.park.controllock;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ZigBeeLockStateCheckDialog;
import com.hikvision.park.common.lock.LockOperation;
import com.hikvision.park.common.lock.zigbee.ZigBeeLockResult;

public class ControlLockFragment extends BaseMvpFragment<ControlLockPresenter>
    implements ControlLockView {

  /**
   * Set once in onCreate, which throws if it is missing, so every view method can read its
   * lockType without a null check.
   */
  private HikLock lock;
  private ImageView connectStateImg;
  private TextView connectStateHint;
  private ImageButton upDownButton;
  private RelativeLayout connectLayout;
  private RelativeLayout connectSuccessLayout;
  private TextView lockStateText;
  private ImageView lockStateBackground;
  private ImageView onlineStateImg;


  @Override
  public boolean loadData() {
    // Gives the lock to the presenter, which builds its lock controller from it; the presenter's
    // connect, toggle and release calls all use that controller, so this must happen before them.
    presenter.setLock(lock);
    return false;
  }

  @Override
  public ControlLockPresenter createPresenter() {
    return new ControlLockPresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle == null) {
      // Fails at once, because the screen cannot work without the lock put under "hik_lock" by the
      // list screen.
      throw new RuntimeException("bundle is null!");
    }
    lock = (HikLock) bundle.getSerializable("hik_lock");

    if (lock == null) {
      throw new RuntimeException("Lock is null!");
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_control_lock, container, false);
    TextView lockAliasOrBerthNumberTv = rootView.findViewById(R.id.lock_alias_or_berth_number_tv);
    // Type 1 locks show alias and address; any other type shows berth number and parking name.
    lockAliasOrBerthNumberTv.setText(
        lock.getLockType()==1 ? lock.getLockAlias() : lock.getBerthNo());

    TextView lockAddrOrParkingNameTv = rootView.findViewById(R.id.lock_address_or_parking_name_tv);
    lockAddrOrParkingNameTv.setText(
        lock.getLockType()==1 ? lock.getLockAddr():lock.getParkingName());

    connectLayout = rootView.findViewById(R.id.lock_connect_layout);
    connectSuccessLayout = rootView.findViewById(R.id.lock_connect_success_layout);
    connectStateImg = rootView.findViewById(R.id.connect_state_img);
    connectStateHint = rootView.findViewById(R.id.connect_state_hint_tv);
    upDownButton = rootView.findViewById(R.id.lock_up_or_down_btn);
    lockStateText = rootView.findViewById(R.id.lock_state_tv);
    lockStateBackground = rootView.findViewById(R.id.lock_state_background_img);
    onlineStateImg = rootView.findViewById(R.id.lock_online_state_img);

    // The lock is shown offline until a connection succeeds.
    onlineStateImg.setImageResource(
        lock.getLockType() == 1 ? R.drawable.ic_bt_lock_offline :
            R.drawable.ic_zigbee_lock_offline);

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    setTitle(getString(R.string.parking_lock));
    // false means that if Bluetooth is off, this automatic attempt only shows the offline state
    // and no toast; the retry link passes true instead.
    presenter.connectLock(lock,lock.getLockType(),false);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Disconnects on every pause, so coming back to the screen always reconnects from onResume.
    presenter.release();
  }

  @Override
  public void showOpenBluetoothToast() {
    ToastUtils.showShortToast(getActivity(), R.string.open_bt, false);
  }

  @Override
  public void showLockOffline() {
    // Bluetooth being off is shown the same way as a failed connection.
    showConnectFailed();
  }

  @Override
  public void showConnecting() {
    connectLayout.setVisibility(View.VISIBLE);
    connectSuccessLayout.setVisibility(View.GONE);
    connectStateImg.setImageResource(R.drawable.ic_lock_connecting);
    connectStateHint.setText(getString(R.string.lock_connecting));
  }

  @Override
  public void showConnectError(int errorMessageId) {
    connectLayout.setVisibility(View.VISIBLE);
    connectSuccessLayout.setVisibility(View.GONE);
    connectStateImg.setImageResource(R.drawable.ic_lock_connect_fail);
    // The message comes from the failed result, whereas showConnectFailed picks a fixed message by
    // lock type.
    setHintWithLink(getString(errorMessageId));
    onlineStateImg.setImageResource(
        lock.getLockType() == 1 ? R.drawable.ic_bt_lock_offline :
            R.drawable.ic_zigbee_lock_offline);
  }

  @Override
  public void showLockStateCheckDialog(HikLock lock, int operationType) {
    // The presenter opens this dialog after a ZigBee raise or lower succeeds, to check the lock's
    // state. Its result goes back into the same success or error display as a direct connection.
    ZigBeeLockStateCheckDialog dialog = new ZigBeeLockStateCheckDialog(getContext(),
        this.lock, operationType);
    dialog.setOnResultListener(new ZigBeeLockStateCheckDialog.OnResultListener() {
      @Override
      public void onResult(ZigBeeLockResult result) {
        if (result.isSuccess()) {
          showConnectSuccess(result);
        } else {
          showConnectError(result.getErrorRes());
        }
      }
    });
    dialog.show();
  }

  private void showConnectFailed() {
    connectLayout.setVisibility(View.VISIBLE);
    connectSuccessLayout.setVisibility(View.GONE);
    connectStateImg.setImageResource(R.drawable.ic_lock_connect_fail);
    // Type 1 gets the Bluetooth timeout text and others the ZigBee connect error. setHintWithLink
    // makes the part after the comma retry.
    setHintWithLink(getString(lock.getLockType() == 1 ? R.string
            .connect_bt_lock_time_out : R.string.zigbee_connect_error));
    onlineStateImg.setImageResource(
        lock.getLockType() == 1 ? R.drawable.ic_bt_lock_offline :
            R.drawable.ic_zigbee_lock_offline);
  }

  @Override
  public void showConnectSuccess(final LockOperation.Result result) {
    onlineStateImg.setImageResource(
        lock.getLockType() == 1 ? R.drawable.ic_bt_lock_online : R.drawable
            .ic_zigbee_lock_online);
    connectLayout.setVisibility(View.GONE);
    connectSuccessLayout.setVisibility(View.VISIBLE);
    // Both branches set the button image, the state text and the background, so nothing is left
    // over from an earlier result.
    if (result.isUp()) {
      upDownButton.setImageResource(R.drawable.ic_lock_up_btn);
      lockStateText.setText(getString(R.string.lock_state_from_up_to_down));
      lockStateBackground.setImageResource(R.drawable.ic_lock_up_state);
    } else {
      upDownButton.setImageResource(R.drawable.ic_lock_down_btn);
      lockStateText.setText(getString(R.string.lock_state_from_down_to_up));
      lockStateBackground.setImageResource(R.drawable.ic_lock_down_state);
    }
    // The listener is replaced on each success and holds this result, so a tap asks for the
    // opposite state: a raised lock (isUp true) calls toggleLock(false), which lowers it.
    upDownButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.toggleLock(!result.isUp());
      }
    });
  }

  /**
   * Splits the message after its first full-width comma "，". The part up to and including the
   * comma is black; the rest is accent-coloured and retries the connection when tapped. For
   * "ab，cd", linkStart is 3, so 0..3 is black and 3..5 is the link. With no comma, linkStart is 0
   * and the whole text becomes the link.
   */
  private void setHintWithLink(String content) {
    SpannableString spannableString = new SpannableString(content);
    int linkStart = content.indexOf("，") + 1;
    SpanStringUtils.setColorSpan(spannableString,
        getResources().getColor(com.hikvision.common.R.color.txt_black_color), 0, linkStart);
    SpanStringUtils.setColorSpan(spannableString,
        getResources().getColor(R.color.colorAccent), linkStart, content.length());
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // true, so a manual retry with Bluetooth off also shows the open-Bluetooth toast.
        presenter.connectLock(lock,lock.getLockType(), true);
      }
    }, linkStart, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    connectStateHint.setText(spannableString);
    // Without LinkMovementMethod the ClickableSpan would not receive taps.
    connectStateHint.setMovementMethod(LinkMovementMethod.getInstance());
  }

}
