/*
 * Keeps the process-wide Application: onCreate stores this instance and builds the WeChat API
 * client that the static getters hand out, so both getters give null until Android has called
 * onCreate.
 */
package com.lz.beauty.compare.shop.support;

import android.app.Application;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torverio.baadi.BuildConfig;

public class BeautyApplication extends Application {

    /**
     * Set once per process in onCreate; PrefController and ToastCtrl use it as their Context.
     */
    private static BeautyApplication instance;
    private static IWXAPI iwxapi;
    /** The push channel id; the push service that registers it is not in this code. */
    static String pushChannelId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        iwxapi = WXAPIFactory.createWXAPI(this, BuildConfig.APP_ID_WECHAT);
    }

    public static BeautyApplication getInstance() {
        return instance;
    }

    public static IWXAPI getIWXAPI() {
        return iwxapi;
    }

    public static String getPushChannelId() {
        return pushChannelId;
    }
}
