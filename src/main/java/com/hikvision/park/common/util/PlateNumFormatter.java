/*
 * Formats plate numbers for display and maps numeric plate types 0 to 5 to backgrounds, names and
 * text colors. formatPlateNumWithType places a separator according to how the public
 * is/has/endsWith checks classify the plate. buildHighlightedPlate reuses those checks on the
 * formatted text to color the parts shown in red.
 */
package com.hikvision.park.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;

import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.park.cloud.R;

public class PlateNumFormatter {

    /**
     * 格式化车牌号
     */
    public static String formatPlateNum(Resources res, String plateNum) {
        return formatPlateNumWithType(res, plateNum, -1);
    }

    /**
     * 格式化车牌号
     * 当plateType是-1的时候，不指定类型，进行默认格式化。
     */
    public static String formatPlateNumWithType(Resources res, String plateNum, int plateType) {
        // Null or empty gives "", and text already containing · is returned untouched, spaces
        // included.
        if (TextUtils.isEmpty(plateNum)) {
            return "";
        }
        // 已含分隔符，直接返回
        if (plateNum.contains("·")) {
            return plateNum;
        }
        // Rules apply in order. A WJ plate gets a space after its third character, and a plate
        // ending in the jing or emergency label gets · after the first. Two leading capitals get ·
        // after the second. Otherwise type 4 starting with a Chinese character gets · after the
        // first character, and everything else after the second. Example: "AB1234" gives
        // "AB·1234".
        plateNum = plateNum.replaceAll(" ", "");
        StringBuilder sb = new StringBuilder(plateNum);

        if (isWjPlate(plateNum)) {
            if (sb.length() > 3) {
                sb.insert(3, " ");
            }
        } else if (endsWithJing(res, plateNum) || endsWithEmergency(res, plateNum)) {
            sb.insert(1, "·");
        } else if (hasLetterPrefix(plateNum)) {
            if (sb.length() > 2) {
                sb.insert(2, "·");
            }
        } else {
            // 其他车牌格式化：
            if (plateType == 4 && StringUtils.isChineseString(String.valueOf(plateNum.charAt(0)))) {
                if (sb.length() > 1) {
                    sb.insert(1, "·");
                }
            } else {
                if (sb.length() > 2) {
                    sb.insert(2, "·");
                }
            }
        }

        return sb.toString();
    }

    /**
     * 车牌类型映射
     */
    public static int getPlateBackground(Integer plateType) {
        // Types 1 to 5 map to backgrounds; any other value gives 0.
        int background = 0;
        switch (plateType) {
            case 1:
                background = R.drawable.plate_bg_blue;
                break;
            case 2:
                background = R.drawable.plate_bg_yellow;
                break;
            case 3:
                background = R.drawable.plate_bg_black;
                break;
            case 4:
                background = R.drawable.plate_bg_white;
                break;
            case 5:
                background = R.drawable.plate_bg_new_energy;
                break;
            default:
                break;
        }
        return background;
    }

    public static String getPlateTypeName(Context context, int plateType) {
        // -1 gives "", 0 to 5 give their names, and any other type gives null.
        if (plateType == -1) {
            return "";
        }
        int resId = -1;
        Resources res = context.getResources();
        String plateTypeDesc = null;
        if (plateType == 1) {
            resId = R.string.blue_plate;
        } else if (plateType == 2) {
            resId = R.string.yellow_plate;
        } else if (plateType == 3) {
            resId = R.string.black_plate;
        } else if (plateType == 4) {
            resId = R.string.white_plate;
        } else if (plateType == 5) {
            resId = R.string.new_energy;
        } else if (plateType == 0) {
            resId = R.string.other;
        }

        if (-1 != resId) {
            plateTypeDesc = res.getString(resId);
        }

        return plateTypeDesc;
    }

    /**
     * 车牌文字颜色
     */
    public static int getPlateTextColor(Resources res, Integer plateTypeStr) {
        int textColor = 0;
        // Types 1, 3 and 0 use white text, and 2, 4 and 5 black.
        if (plateTypeStr == 1 ||
                plateTypeStr == 3
                || plateTypeStr == 0) {
            textColor = android.R.color.white;
        } else if (plateTypeStr == 2 || plateTypeStr == 4
                || plateTypeStr == 5) {
            textColor = android.R.color.black;
        }
        return res.getColor(textColor);
    }

    /**
     * 高亮显示车牌号红色部分
     */
    public static SpannableString buildHighlightedPlate(Resources res, String plateNum) {
        // Unformatted input is formatted first, so the indices below refer to the separated text.
        if (!plateNum.contains("·")) {
            plateNum = formatPlateNum(res, plateNum);
        }
        SpannableString ss = new SpannableString(plateNum);
        int redHighlightStartIndex = -1;
        // WJ plates color their first three characters, and the last one only if it is a capital
        // letter. Jing plates color the last character, and letter-prefix plates only the first
        // two. Emergency plates color index 2, just after the ·, and the last two; all others get
        // no color.
        if (isWjPlate(plateNum)) {
            setRedHighlight(res, ss, 0, 3); // 前三个字符
            redHighlightStartIndex = plateNum.length() - 1;
            if (!isUpperLetter(plateNum.charAt(plateNum.length() - 1))) {
                return ss;
            }
        } else if (endsWithJing(res, plateNum)) {
            redHighlightStartIndex = plateNum.length() - 1; // 最后一个
        } else if (hasLetterPrefix(plateNum)) {
            setRedHighlight(res, ss, 0, 2); // 前两个
            return ss;
        } else if (endsWithEmergency(res, plateNum)) {
            setRedHighlight(res, ss, 2, 3); // 第2到3个
            redHighlightStartIndex = plateNum.length() - 2; // 最后2个
        } else {
            return ss;
        }
        if (redHighlightStartIndex != -1) {
            setRedHighlight(res, ss, redHighlightStartIndex, plateNum.length());
        }
        return ss;
    }

    public static boolean isWjPlate(String plateNum) {
        // A WJ plate starts with WJ followed by a Chinese character, so "WJ" alone does not count.
        return plateNum.length() > 2 && plateNum.startsWith("WJ")
                && StringUtils.isChineseString(String.valueOf(plateNum.charAt(2)));
    }

    public static boolean hasLetterPrefix(String plateNum) {
        // Only ASCII capitals A to Z count as letters.
        return plateNum.length() >= 2 && isUpperLetter(plateNum.charAt(0))
                && isUpperLetter(plateNum.charAt(1));
    }

    private static boolean isUpperLetter(char c) {
        return c >= 'A' && c <= 'Z';
    }

    public static boolean endsWithEmergency(Resources res, String plateNum) {
        return plateNum.endsWith(res.getString(R.string.emergency));
    }

    public static boolean endsWithJing(Resources res, String plateNum) {
        return plateNum.endsWith(res.getString(R.string.jing));
    }

    private static void setRedHighlight(Resources res, SpannableString ss, int start, int end) {
        SpanStringUtils.setColorSpan(ss, res.getColor(R.color.plate_num_red_highlight), start, end);
    }

}
