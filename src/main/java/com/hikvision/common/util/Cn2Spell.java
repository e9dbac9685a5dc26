package com.hikvision.common.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转换为汉语拼音首字母，英文字符不变
 */
public class Cn2Spell {

    /**
     * Every method clears and refills this one shared buffer, and each returns a copy via
     * toString. The methods are synchronized on the class, so two calls never share it at once.
     */
    public static StringBuffer sb = new StringBuffer();

    /**
     * 汉字转换为汉语拼音，英文字符不变
     *
     * @param chines 汉字
     * @return 拼音
     */
    public static synchronized String getPinYin(String chines) {
        sb.setLength(0);
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Characters above 128 that have a pinyin go to the converter. Anything else is copied
            // unchanged.
            if (nameChar[i] > 128 && net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(nameChar[i]) != null) {
                try {
                    sb.append(net.sourceforge.pinyin4j.PinyinHelper
                            .toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(nameChar[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 取首个字符的汉语拼音首字母，非汉字不变
     *
     * @param chines 汉字
     * @return 拼音
     */
    public static synchronized String getPinYinFirstLetter(String chines) {
        sb.setLength(0);
        // Only the first character is used. An empty string throws
        // StringIndexOutOfBoundsException.
        char firstChar = chines.charAt(0);
        String[] arr= net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(firstChar);
        // A null result keeps the original character as it is.
        if (arr!=null){
            sb.append(arr[0].charAt(0));
        } else {
            sb.append(firstChar);
        }
        return sb.toString();
    }

    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chines 汉字
     * @return 拼音
     */
    public static synchronized String getPinYinHeadChar(String chines) {
        sb.setLength(0);
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128 && net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(nameChar[i]) != null) {
                try {
                    // Keeps just the first letter of the first spelling returned.
                    sb.append(net.sourceforge.pinyin4j.PinyinHelper
                            .toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(nameChar[i]);
            }
        }
        return sb.toString();
    }
}
