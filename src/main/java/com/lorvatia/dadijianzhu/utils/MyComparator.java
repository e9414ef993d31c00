/*
 * Orders objects by the first character of their string form. Each character is passed through
 * PinYin2Abbreviation.cn2py and the results are compared with String.compareTo.
 */
package com.lorvatia.dadijianzhu.utils;

import java.text.Collator;
import java.util.Comparator;

public class MyComparator implements Comparator<Object> {
    private Collator collator;

    public MyComparator() {
        collator = Collator.getInstance();
    }

    public int compare(Object first, Object second) {
        // An empty string form throws StringIndexOutOfBoundsException here.
        String firstChar = first.toString().substring(0, 1);
        String secondChar = second.toString().substring(0, 1);

        String firstPinyin = PinYin2Abbreviation.cn2py(firstChar);
        String secondPinyin = PinYin2Abbreviation.cn2py(secondChar);
        return firstPinyin.compareTo(secondPinyin);

    }

}
