/*
 * Shows a five-step progress tracker (queue, search, search success, transport, reach) for one
 * park. The presenter delivers a 1-based status through showProgress, which turns it into a
 * 0-based step. updateSteps then colours each label, swaps each icon and tints the connecting
 * lines, and updateAnimations makes the current step blink. The step lists are filled in
 * onCreateView in the same order as the icon arrays, and loadProgress asks the presenter for the
 * status of parkId.
 */
package com.hikvision.park.agv.fetchingprocess;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FetchingProcessFragment extends BaseMvpFragment<FetchingProcessPresenter>
    implements FetchingProcessContract.FetchingProcessView {

  private static final Logger logger = Logger.getLogger(FetchingProcessFragment.class);

  private List<View> stepLines;
  private List<TextView> stepTexts;
  private List<ImageView> stepImages;
  /**
   * Indexed in parallel with stepImages, so both arrays must keep five entries in step order.
   */
  private int[] finishedIcons;
  private int[] unfinishedIcons;
  private Integer parkId;
  private AlphaAnimation blinkAnimation;

  public FetchingProcessFragment() {
    stepLines = new ArrayList<>();
    stepTexts = new ArrayList<>();
    stepImages = new ArrayList<>();
    finishedIcons = new int[] {
        R.drawable.ic_agv_process_queue_finish, R.drawable.ic_agv_process_search_finish,
        R.drawable.ic_agv_process_search_sucess_finish, R.drawable.ic_agv_process_transport_finish,
        R.drawable.ic_agv_process_reach_finish
    };
    unfinishedIcons = new int[] {
        R.drawable.ic_agv_process_queue_disable, R.drawable.ic_agv_process_search_disable,
        R.drawable.ic_agv_process_search_success_disable, R.drawable.ic_agv_process_transport_disable,
        R.drawable.ic_agv_process_reach_disable
    };
  }

  private void updateSteps(int step) {
    for (int i = 0; i < stepTexts.size(); i++) {
      if (i <= step) {
        stepTexts.get(i).setTextColor(getResources().getColor(R.color.agv_process_finish_tv_color));
      } else {
        stepTexts.get(i).setTextColor(getResources().getColor(R.color.agv_process_unfinish_tv_color));
      }
    }

    for (int i = 0; i < stepImages.size(); i++) {
      if (i <= step) {
        stepImages.get(i).setImageResource(finishedIcons[i]);
      } else {
        stepImages.get(i).setImageResource(unfinishedIcons[i]);
      }
    }

    for(int i = 0; i < stepLines.size(); i ++){
      if(i <= step - 1){
        setLineBackground(stepLines.get(i), 1);
      } else {
        setLineBackground(stepLines.get(i), 0);
      }
    }
  }

  private void setLineBackground(View line, int enable) {
    if(enable == 0){
      line.setBackgroundResource(R.drawable.vertical_gray_line);
    } else {
      line.setBackgroundResource(R.drawable.vertical_blue_line);
    }
  }

  private void updateAnimations(Integer step) {
    for(int i = 0; i < stepImages.size(); i ++){
      if(step == i && (step != 2 && step != 4)){
        stepImages.get(i).startAnimation(blinkAnimation);
      } else {
        stepImages.get(i).clearAnimation();
      }
    }

    for(int i = 0; i < stepLines.size(); i ++){
      if(step - 1 == i && (step != 2 && step != 4)){
        stepLines.get(i).startAnimation(blinkAnimation);
      } else {
        stepLines.get(i).clearAnimation();
      }
    }
  }

  private void initAnimation() {
    // Fades between full and 10% opacity every 800 ms, reversing forever. One instance is shared
    // by every blinking view, so they pulse together.
    blinkAnimation = new AlphaAnimation(1.0f, 0.1f);
    blinkAnimation.setDuration(800);
    blinkAnimation.setRepeatCount(AlphaAnimation.INFINITE);
    blinkAnimation.setRepeatMode(AlphaAnimation.REVERSE);
  }

  @Override
  public FetchingProcessPresenter createPresenter() {
    return new FetchingProcessPresenter();
  }

  @Override
  public void showProgress(Integer status) {
    // Status 1 maps to step 0, the queue step, and status 5 maps to step 4, the reach step.
    Integer step = status - 1;
    updateSteps(step);
    updateAnimations(step);
  }

  @Override
  public boolean loadData() {
    return false;
  }

  @Override
  public void loadProgress() {
    presenter.fetchProgress(parkId);
  }

  @Override
  public void showNetworkError() {
    ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // A missing "parkId" yields the -1 default, which is rejected at once because every progress
    // request needs a real park.
    parkId = bundle.getInt("parkId", -1);
    if (parkId == -1) {
      throw new RuntimeException(" parkId = -1 !");
    }
    initAnimation();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_fetching_process, container, false);

    TextView arriveTimeTipTv = view.findViewById(R.id.arrive_time_tip_tv);
    // The arrival hint is always filled with the fixed value 2.
    arriveTimeTipTv.setText(getString(R.string.arrive_in_a_few_minutes, 2));

    View stepLine01 = view.findViewById(R.id.fetch_step_line01);
    View stepLine02 = view.findViewById(R.id.fetch_step_line02);
    View stepLine03 = view.findViewById(R.id.fetch_step_line03);
    View stepLine04 = view.findViewById(R.id.fetch_step_line04);
    // The add order defines the indices used by updateSteps and updateAnimations: line i sits
    // between step i and step i+1.
    stepLines.add(stepLine01);
    stepLines.add(stepLine02);
    stepLines.add(stepLine03);
    stepLines.add(stepLine04);

    TextView queueStepTv = view.findViewById(R.id.fetch_process_queue_tv);
    TextView searchStepTv = view.findViewById(R.id.fetch_process_search_tv);
    TextView searchSuccessTv = view.findViewById(R.id.fetch_process_search_success_tv);
    TextView transportStepTv = view.findViewById(R.id.fetch_process_transport_tv);
    TextView reachStepTv = view.findViewById(R.id.fetch_process_car_reach_tv);

    stepTexts.add(queueStepTv);
    stepTexts.add(searchStepTv);
    stepTexts.add(searchSuccessTv);
    stepTexts.add(transportStepTv);
    stepTexts.add(reachStepTv);

    ImageView queueImg = view.findViewById(R.id.fetch_process_queue_img);
    ImageView searchImg = view.findViewById(R.id.fetch_process_search_img);
    ImageView searchSuccessImg = view.findViewById(R.id.fetch_process_search_success_img);
    ImageView transportImg = view.findViewById(R.id.fetch_process_transport_img);
    ImageView reachImg = view.findViewById(R.id.fetch_process_reach_img);

    stepImages.add(queueImg);
    stepImages.add(searchImg);
    stepImages.add(searchSuccessImg);
    stepImages.add(transportImg);
    stepImages.add(reachImg);

    // Starts with every step unfinished until the first status arrives.
    updateSteps(-1);
    return view;
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    setTitle(getString(R.string.fetching_process));
    super.onResume();
  }

}
