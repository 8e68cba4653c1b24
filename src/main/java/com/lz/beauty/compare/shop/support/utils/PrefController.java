/*
 * Reads and writes private SharedPreferences files through BeautyApplication's instance, so it
 * needs onCreate to have run; objects are stored as Gson JSON strings under a key.
 */
package com.lz.beauty.compare.shop.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lz.beauty.compare.shop.support.BeautyApplication;
import com.lz.beauty.compare.shop.support.model.LoginUserModel;

/** The app's SharedPreferences; objects are kept as Gson JSON strings. */
public class PrefController {

    public static SharedPreferences sharedPref(String name) {
        return BeautyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void storageObject(Object object, String prefName, String key) {
        // commit writes synchronously, so a read straight after sees the value.
        sharedPref(prefName).edit().putString(key, new Gson().toJson(object)).commit();
    }

    public static void storageAccount(LoginUserModel user) {
        storageObject(user, "account", "account");
    }
}
