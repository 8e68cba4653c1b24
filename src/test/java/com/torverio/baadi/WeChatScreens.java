package com.torverio.baadi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ShopLoginStub;
import stubs.WeChatOAuthStub;

/** Reaches the entry screens the way WeChat does, with the stand-in servers running. */
@RunWith(RobolectricTestRunner.class)
public abstract class WeChatScreens {

    private HttpServer weChat;
    HttpServer shop;

    @Before
    public void startServers() throws Exception {
        weChat = WeChatOAuthStub.start();
        shop = ShopLoginStub.start();
    }

    @After
    public void stopServers() {
        weChat.stop(0);
        shop.stop(0);
    }

    /** What WeChat hands back: type 1 login (with its code), 2 share, 5 pay. */
    static Intent result(int type, int errCode, String code) {
        return new Intent().putExtra("wx_type", type).putExtra("wx_errCode", errCode).putExtra("wx_code", code);
    }

    static Intent request() {
        return new Intent().putExtra("wx_type", 1).putExtra("wx_req", true);
    }

    /** Runs the screen until it closes or, while it waits on the network, for at most 5 seconds. */
    static Activity run(String pkg, String screen, Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName("com.torverio." + pkg + ".wxapi." + screen).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (long end = System.currentTimeMillis() + 5000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
