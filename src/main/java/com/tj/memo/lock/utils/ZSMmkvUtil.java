package com.tj.memo.lock.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tj.memo.lock.app.SDBApplication;

/**
 * The app's key-value store. Kept in SharedPreferences: MMKV's native libraries are built for
 * Android devices only.
 */
public class ZSMmkvUtil {

    private static SharedPreferences kv() {
        // Every call names the same file. The platform caches that instance, so repeated lookups
        // reuse it.
        return SDBApplication.CONTEXT.getSharedPreferences("sdb_mmkv", Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        kv().edit().putString(key, value).apply();
    }

    public static void set(String key, int value) {
        kv().edit().putInt(key, value).apply();
    }

    public static void set(String key, boolean value) {
        kv().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // A key never set reads as "".
        return kv().getString(key, "");
    }

    public static String getStringDefault(String key, String defValue) {
        return kv().getString(key, defValue);
    }

    public static int getInt(String key) {
        // A key never set reads as 0, and getBoolean reads it as false.
        return kv().getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return kv().getBoolean(key, false);
    }

    /** A switch that is on until it is first turned off. */
    public static boolean getBooleanNew(String key) {
        return kv().getBoolean(key, true);
    }
}
