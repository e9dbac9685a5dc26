/*
 * Lets the user pick one plate colour from five check boxes. When the toolbar's confirm item is
 * pressed, it hands the choice back through ColorSelectListener and pops itself off the back
 * stack. The starting colour is the bound plate's colour from SessionCache, or 1 if there is none.
 * Each box carries its colour code as a tag: 1 blue, 2 yellow, 3 black, 4 white, 0 others. All
 * five share one CheckedChangeListener, which receives this fragment and can reach the
 * package-private checkBoxes and selectedColor.
 */
package com.hikvision.park.user.platebinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.api.SessionCache;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.UserInfo;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌颜色选择页面fragment
 *
 */
public class PlateColorChooseFragment extends BaseFragment {

    /**
     * Cleared and refilled on each onCreateView, so it holds only the current view's five boxes
     * and none from an earlier view.
     */
    List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * The colour code sent on confirm. It stays 1, the blue box, unless onCreate finds a non-null
     * bound colour.
     */
    Integer selectedColor = 1;

    private ColorSelectListener colorSelectListener;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CheckedChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使fragment的onCreateOptionsMenu函数有效
        setHasOptionsMenu(true);

        UserInfo userInfo = SessionCache.getInstance(getActivity()).getUserInfo();
        if (userInfo != null) {
            PlateInfo plateInfo = userInfo.getPlateInfo();
            // A bound plate with a null colour keeps the current value, so selectedColor is never
            // set to null.
            if (plateInfo != null && plateInfo.getPlateColor() != null) {
                selectedColor = plateInfo.getPlateColor();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plate_color_choose, container, false);
        checkBoxes.clear();
        //蓝色
        CheckBox blueChk = view.findViewById(R.id.plate_color_blue_chk);
        blueChk.setTag(1);
        // Comparing the Integer with an int literal unboxes it, so this is a value comparison. For
        // example, selectedColor 2 checks only the yellow box.
        blueChk.setChecked(selectedColor == 1);
        blueChk.setOnCheckedChangeListener(checkedChangeListener);
        checkBoxes.add(blueChk);
        //黄色
        CheckBox yellowChk = view.findViewById(R.id.plate_color_yellow_chk);
        yellowChk.setTag(2);
        yellowChk.setChecked(selectedColor == 2);
        yellowChk.setOnCheckedChangeListener(checkedChangeListener);
        checkBoxes.add(yellowChk);
        //black
        CheckBox blackChk = view.findViewById(R.id.plate_color_black_chk);
        blackChk.setTag(3);
        blackChk.setChecked(selectedColor == 3);
        blackChk.setOnCheckedChangeListener(checkedChangeListener);
        checkBoxes.add(blackChk);
        //white
        CheckBox whiteChk = view.findViewById(R.id.plate_color_white_chk);
        whiteChk.setTag(4);
        whiteChk.setChecked(selectedColor == 4);
        whiteChk.setOnCheckedChangeListener(checkedChangeListener);
        checkBoxes.add(whiteChk);
        //others
        CheckBox otherChk = view.findViewById(R.id.plate_color_others_chk);
        // "Others" uses code 0; this is also the index the binding screen uses into its
        // plate_colors array.
        otherChk.setTag(0);
        otherChk.setChecked(selectedColor == 0);
        otherChk.setOnCheckedChangeListener(checkedChangeListener);
        checkBoxes.add(otherChk);
        return view;
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or by other fragments, so only the
        // confirm item is shown.
        menu.clear();
        inflater.inflate(R.menu.confirm, menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case R.id.confirm:
                // The listener is optional. Without one, the choice is dropped, but the screen
                // still pops.
                if (colorSelectListener != null) {
                    colorSelectListener.onColorSelected(selectedColor);
                }
                // Pops at once, back to the entry pushed by showColorChooser.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            default:
                consumed = false;
        }
        return consumed;
    }

    @Override public void onResume() {
        setToolbarTitle(getString(R.string.plate_color));
        super.onResume();
    }

    /**
     * 设置颜色选择监听
     *
     * @param colorSelectListener 监听
     */
    public void setColorSelectListener(ColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }

    public interface ColorSelectListener {
        void onColorSelected(Integer colorId);
    }
}
