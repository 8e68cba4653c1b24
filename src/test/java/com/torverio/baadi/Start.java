/*
 * Runs one WeChat entry screen under Robolectric, chosen by the pkg, result and code system
 * properties, then prints the title, latest toast, whether the screen closed, the pay flag and
 * both stored preference files.
 */
package com.torverio.baadi;

import android.app.Activity;
import android.widget.TextView;

import com.lz.beauty.compare.shop.support.Contants;
import com.lz.beauty.compare.shop.support.utils.PrefController;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): -Dpkg=baade|baadj, -Dresult=login (with -Dcode), login-cancel, login-denied,
 * share-ok, share-cancel, share-denied, pay or request. Prints what the user saw and what the app stored.
 */
public class Start extends WeChatScreens {

    @Test
    public void launch() throws Exception {
        String pkg = System.getProperty("pkg", "baade");
        String[] result = System.getProperty("result", "login").split("-");
        // The word after the dash picks errCode: none or "ok" gives 0, "cancel" gives -2, anything
        // else -4, so "login-denied" gives -4 and "pay" gives 0.
        int errCode = result.length == 1 || result[1].equals("ok") ? 0 : result[1].equals("cancel") ? -2 : -4;
        Activity activity;
        if (result[0].equals("request")) {
            activity = run(pkg, "WXEntryActivity", request());
        } else if (result[0].equals("pay")) {
            // The pay screen's result comes from WXAPIFactory.payAnswer, not this errCode, so even
            // "pay-ok" prints as cancelled unless payAnswer is changed.
            activity = run(pkg, "WXPayEntryActivity", result(5, errCode, null));
        } else {
            // Any other first word is a login (type 1), unless it is "share" (type 2); the code
            // defaults to code-lin.
            activity = run(pkg, "WXEntryActivity",
                    result(result[0].equals("share") ? 2 : 1, errCode, System.getProperty("code", "code-lin")));
        }
        System.out.println("title: " + ((TextView) activity.findViewById(R.id.title)).getText());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("closed: " + activity.isFinishing());
        System.out.println("paid (Contants.wechatPaySuccess): " + Contants.wechatPaySuccess);
        System.out.println("account: " + PrefController.sharedPref("account").getString("account", null));
        System.out.println("order_car: " + PrefController.sharedPref("order_car").getAll());
    }
}
