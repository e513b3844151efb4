// Stand-in for Tencent's MMKV (com.tencent.mmkv), whose native library can't load on the JVM: the same
// calls, stored in the application's SharedPreferences file "mmkv.default".
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.AppContextProvider;

public class MMKV {
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static MMKV defaultMMKV() {
        return new MMKV(AppContextProvider.get().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    // MMKV writes at once; commit does the same
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
