package com.lorvatia.dadijianzhu.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app keeps between starts: the account, the location, the phone book, the last search.
 */
public class Data {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void set(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getAccount(Context context) {
        return get(context, "account");
    }

    public static void setAccount(Context context, String account) {
        set(context, "account", account);
    }

    public static String getPassword(Context context) {
        return get(context, "password");
    }

    public static void setPassword(Context context, String password) {
        set(context, "password", password);
    }

    public static String getLocationCity(Context context) {
        return get(context, "locationCity");
    }

    public static void setLocationCity(Context context, String city) {
        set(context, "locationCity", city);
    }

    public static String getPhoneList(Context context) {
        return get(context, "phoneList");
    }

    public static void setPhoneList(Context context, String phoneList) {
        set(context, "phoneList", phoneList);
    }

    public static String getRegisterId(Context context) {
        return get(context, "registerId");
    }

    public static String getSearch_text(Context context, String key) {
        return get(context, key);
    }

    public static void setSearch_text(Context context, String value) {
        set(context, "search_text", value);
    }
}
