/*
 * Drives an in-app plate-number keyboard: a PlateKeyboardView found by the keyboard_view id types
 * into one EditText at its cursor. Three layouts are built lazily: province abbreviations, letters
 * and digits, and letters and digits with special keys. handleKey swaps them as text is typed or
 * deleted, refreshing key states from the current text and plate color first. wjMode and
 * plateColor are shared state that handleKey reads and that is mirrored onto a PlateNumEditText.
 * disableSoftInput keeps the system keyboard away, and show and hideKeyboard toggle visibility.
 */
package com.hikvision.park.common.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.widget.PlateKeyboardView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 车牌键盘辅助类<br>
 * 使用前先在xml布局文件中添加如下布局：
 * <pre>
 *      &lt;com.hikvision.park.common.widget.PlateKeyboardView
 *      android:id="@+id/keyboard_view"
 *      android:layout_width="fill_parent"
 *      android:layout_height="wrap_content"
 *      android:layout_alignParentBottom="true" /&gt;
 *</pre>
 *
 */
public class PlateKeyboardHelper {
    private Activity activity;
    private EditText editText;
    private Keyboard numberKeyboard;
    private Keyboard provinceKeyboard;
    private Keyboard specialKeyboard;
    /**
     * Set by the WJ key, and cleared when deletion empties the text or show resets.
     */
    private boolean wjMode;
    private PlateKeyboardView keyboardView;
    /**
     * Passed to every key-state update; it stays -1 unless a color is given to the constructor or
     * show.
     */
    private int plateColor = -1;

    public PlateKeyboardHelper(Activity activity, EditText editText) {
        this(activity, editText, -1);
    }

    /**
     * Starts on the province layout with no text; the activity layout must contain keyboard_view.
     */
    public PlateKeyboardHelper(Activity activity, EditText editText, int plateColor) {
        this.activity = activity;
        this.editText = editText;
        this.plateColor = plateColor;
        keyboardView = activity.findViewById(R.id.keyboard_view);
        showProvinceKeyboard(null, plateColor);
        // 关闭按键预览
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                @Override
                public void onKey(int primaryCode, int[] keyCodes) {
                    handleKey(primaryCode);

                }

            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });
    }

    /**
     * Codes -301 to -305 are the special keys whose label strings get inserted into the text.
     */
    private CharSequence getSpecialKeyLabel(int keyCode) {
        int resId = 0;
        switch (keyCode) {
            case -301:
                resId = R.string.hk_short;
                break;
            case -302:
                resId = R.string.macau_short;
                break;
            case -303:
                resId = R.string.xue;
                break;
            case -304:
                resId = R.string.jing;
                break;
            case -305:
                resId = R.string.emergency;
                break;
        }
        return activity.getString(resId);
    }

    private void handleKey(int keyCode) {

        // Keys the view has disabled for the current text do nothing.
        if(keyboardView.isKeyDisabled(keyCode)){
            return;
        }
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        // -202 and -102 switch to the province and number layouts, -201 toggles the special
        // layout, -101 enters WJ, -3 deletes, and any other code is typed.
        if (keyCode == -202) {
            showProvinceKeyboard(editable.toString(), plateColor);
        } else if (keyCode == -102) {
            showNumberKeyboard(editable.toString(), plateColor);
        } else if (keyCode == -101) {
            // WJ is inserted at the cursor and only key states are refreshed; the current layout
            // stays.
            setWjInputMode(true);
            editable.insert(start, "WJ");
            // 输入WJ之后刷新键盘状态
            keyboardView.updateKeyState(editable.toString(), plateColor);
            keyboardView.postInvalidate();
        } else if (keyCode == -201) {
            showSpecialKeyboard(editable.toString(), plateColor);
        } else if (keyCode == -3) {
            // Empty text has nothing to delete. Otherwise one character before the cursor goes.
            // Two go when the cursor sits right after WJ in WJ mode, or at the end of text
            // containing the emergency label. Example: "WJ" with the cursor at 2 becomes empty.
            if (editable == null || editable.length() <= 0)
                return;
            if (start > 0) {
                int end = start;
                // WJ后的首个字符或末尾的应急字样需一次删除两个字符
                if (start == 2 && wjMode
                        || (start == editable.length() && editable.toString().contains(activity.getString(R.string.emergency)))) {
                    start -= 2;
                } else {
                    start--;
                }
                editable.delete(start, end);
            }
            // Empty text leaves WJ mode and returns to the province layout. Text of just WJ in WJ
            // mode also shows the province layout but stays in WJ mode, and anything else shows
            // the number layout.
            if (editable.length() == 0 || (wjMode && editable.length() == 2)) {
                if (editable.length() == 0) {
                    setWjInputMode(false);
                }
                showProvinceKeyboard(editable.toString(), plateColor);
            } else {
                showNumberKeyboard(editable.toString(), plateColor);
            }
        } else {
            String keyLabel;

            // Special labels are inserted whole and always lead to the number layout.
            if (keyCode >= -305
                    && keyCode <= -301) {
                keyLabel = getSpecialKeyLabel(keyCode).toString();
                editable.insert(start, keyLabel);

                showNumberKeyboard(editable.toString(), plateColor);
            } else {
                // Other codes are the character itself. A Chinese character moves to the number
                // layout. A letter or digit keeps the layout, except that the special layout falls
                // back to the number layout.
                keyLabel = String.valueOf((char) keyCode);

                editable.insert(start, keyLabel);

                if (!StringUtils.isChineseString(keyLabel)) {
                    // 输入字母数字后刷新按键状态，特殊字符键盘切回字母数字键盘
                    keyboardView.updateKeyState(editable.toString(), plateColor);

                    if (keyboardView.getKeyboard() == specialKeyboard) {
                        keyboardView.setKeyboard(numberKeyboard);
                    } else {
                        keyboardView.postInvalidate();
                    }
                } else {
                    showNumberKeyboard(editable.toString(), plateColor);
                }
            }
        }
    }

    // 设置车牌编辑框背景
    private void setPlateColor(int plateType) {
        // Stores the type for later key-state updates as well as drawing it on a PlateNumEditText.
        plateColor = plateType;
        if (editText instanceof PlateNumEditText) {
            ((PlateNumEditText) editText).setPlateColor(plateType);
        }
    }

    private void setWjInputMode(boolean wj) {
        wjMode = wj;
        if (editText instanceof PlateNumEditText) {
            ((PlateNumEditText) editText).setWJInputMode(wjMode);
        }
    }

    private void showNumberKeyboard(String content, int plateColor) {
        // Each layout is built once on first use and reused. Key states are updated from the text
        // before the layout is set, so the new keys show the right enabled state.
        if (numberKeyboard == null) {
            numberKeyboard = new Keyboard(activity.getApplicationContext(), R.xml.number_or_letters);
        }
        keyboardView.updateKeyState(content, plateColor);
        keyboardView.setKeyboard(numberKeyboard);
    }

    private void showProvinceKeyboard(String content, int plateColor) {
        if (provinceKeyboard == null) {
            provinceKeyboard = new Keyboard(activity.getApplicationContext(),
                    R.xml.province_abbreviation);
        }
        keyboardView.updateKeyState(content, plateColor);
        keyboardView.setKeyboard(provinceKeyboard);
    }

    private void showSpecialKeyboard(String content, int plateColor) {
        if (specialKeyboard == null) {
            specialKeyboard = new Keyboard(activity.getApplicationContext(),
                    R.xml.number_or_letters_with_special_keys);
        }
        keyboardView.updateKeyState(content, plateColor);

        // A second press of the special key returns to the number layout.
        if (keyboardView.getKeyboard() == specialKeyboard) {
            keyboardView.setKeyboard(numberKeyboard);
        } else {
            keyboardView.setKeyboard(specialKeyboard);
        }
    }

    public void hideKeyboard() {
        // INVISIBLE keeps the keyboard's space in the layout.
        keyboardView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示自定义键盘前需要将系统自带软键盘屏蔽。
     */
    public void disableSoftInput() {
        // The window hides the system keyboard, and the EditText is told by reflection not to show
        // it on focus. API 16 and up use setShowSoftInputOnFocus, and API 14 and 15 use
        // setSoftInputShownOnFocus. Older versions, or a failed reflective call, fall back to
        // TYPE_NULL input.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        int sdkInt = Build.VERSION.SDK_INT;
        String methodName = null;
        if (sdkInt >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (sdkInt >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(EditorInfo.TYPE_NULL);
        } else {
            try {
                // 通过反射关闭获取焦点时弹出软键盘
                Method setShowInput = EditText.class.getMethod(
                        methodName, boolean.class);
                setShowInput.setAccessible(true);
                setShowInput.invoke(editText, false);
            }catch (NoSuchMethodException e) {
                editText.setInputType(EditorInfo.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException | IllegalArgumentException
                    | InvocationTargetException e) {
                editText.setInputType(EditorInfo.TYPE_NULL);
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示键盘
     *
     * @param reset     是否重置到初始状态
     * @param plateType 车牌类型
     */
    public void show(boolean reset, int plateType) {
        // A reset applies the plate type, leaves WJ mode and returns to the province layout with
        // no text; without reset only visibility changes.
        if (reset) {
            setPlateColor(plateType);
            setWjInputMode(false);
            showProvinceKeyboard(null, plateType);
        }
        keyboardView.setVisibility(View.VISIBLE);
    }
}
