/*
 * Shows toasts from any caller through one shared instance, using the application context, so
 * BeautyApplication.onCreate must run first.
 */
package com.lz.beauty.compare.shop.support.utils;

import android.widget.Toast;

import com.lz.beauty.compare.shop.support.BeautyApplication;

public class ToastCtrl {

    private static final ToastCtrl INSTANCE = new ToastCtrl();

    public static ToastCtrl getInstance() {
        return INSTANCE;
    }

    public void showToast(int duration, String text) {
        Toast.makeText(BeautyApplication.getInstance(), text, duration).show();
    }
}
