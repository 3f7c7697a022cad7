/*
 * Settings store in a SharedPreferences file named sdb_sp, separate from ZSMmkvUtil's file,
 * reached through one shared instance. The getters return the caller's default for absent keys.
 */
package com.tj.memo.lock.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tj.memo.lock.app.SDBApplication;

/** The app's settings in SharedPreferences. */
public class ZSSPUtils {
    private static final ZSSPUtils INSTANCE = new ZSSPUtils();

    public static ZSSPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call from the application context, so SDBApplication.CONTEXT must be set
     * before any read or write.
     */
    private SharedPreferences sp() {
        return SDBApplication.CONTEXT.getSharedPreferences("sdb_sp", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
