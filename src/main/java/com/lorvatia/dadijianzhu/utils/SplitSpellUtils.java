/*
 * Converts between lists of strings and one comma-joined string.
 */
package com.lorvatia.dadijianzhu.utils;

import java.util.ArrayList;
import java.util.List;

public class SplitSpellUtils {

    /**
     * 处理数据（将list数据拼接为 string 的用“,”分隔）
     */
    public static String spell(List<String> data) {
        // Returns null for a null or empty list. Otherwise the trailing comma is cut, so ["a","b"]
        // becomes "a,b".
        String s = null;
        if (data != null && data.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i)).append(",");
            }
            s = sb.substring(0, sb.length() - 1);
        }
        return s;
    }

    /**
     * 处理数据（将string 用“,”分隔的数据分割为List）
     */
    public static List<String> split(String pic) {
        // String.split drops trailing empty parts, so "a,b," gives [a, b]. A value without commas,
        // even "", becomes a one-element list.
        List<String> imgurls = new ArrayList<>();
        if (pic.contains(",")) {
            String[] imgs = pic.split(",");
            for (String img : imgs) {
                imgurls.add(img);
            }
        } else {
            imgurls.add(pic);
        }
        return imgurls;
    }
}
