package com.lorvatia.dadijianzhu.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音首字母（pinyin4j）。
 */
public class PinYin2Abbreviation {

    /**
     * 每个汉字取拼音首字母（多音字取第一个读音），英文字母照留，都转大写；
     * 其他字符（数字、符号）略去，所以可能得 ""。如 "张三a1" 得 "ZSA"。
     */
    public static String cn2py(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyins != null && pinyins.length > 0) {
                sb.append(Character.toUpperCase(pinyins[0].charAt(0)));
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }
}
