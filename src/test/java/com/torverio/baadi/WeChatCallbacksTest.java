/*
 * Checks how the two WeChat entry screens react to what WeChat hands them, across the baade and
 * baadj packages. An intent not from WeChat must leave the login screen open with its title; share
 * and pay results must each end in a toast and close the screen; only a paid result may set
 * Contants.wechatPaySuccess; and a request from WeChat must close either screen.
 */
package com.torverio.baadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lz.beauty.compare.shop.support.Contants;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WeChatCallbacksTest extends WeChatScreens {

    @Test
    public void waitingScreenShowsTitleUntilWeChatAnswers() throws Exception {
        // With no wx_type extra nothing answers the screen, so it must still show its title and
        // stay open.
        Activity activity = run("baade", "WXEntryActivity", new Intent());
        assertEquals("微信授权", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareResultIsToastedAndClosesScreen() throws Exception {
        String[] toasts = {"分享成功", "分享已取消", "分享失败"};
        // 0, -2 and -4 are OK, user cancel and auth denied in BaseResp.ErrCode; each must give the
        // toast at the same index.
        int[] errCodes = {0, -2, -4};
        for (int i = 0; i < 3; i++) {
            assertTrue(run("baade", "WXEntryActivity", result(2, errCodes[i], null)).isFinishing());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void payResultIsToastedAndOnlyPaidSetsFlag() throws Exception {
        // payAnswer is still at its default of user cancel, so the 0 in the intent is ignored and
        // the cancel toast shows with the flag left false.
        assertTrue(run("baade", "WXPayEntryActivity", result(5, 0, null)).isFinishing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(Contants.wechatPaySuccess);
        try {
            WXAPIFactory.payAnswer = -4;
            run("baadj", "WXPayEntryActivity", result(5, 0, null));
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            assertFalse(Contants.wechatPaySuccess);
            WXAPIFactory.payAnswer = 0;
            assertTrue(run("baadj", "WXPayEntryActivity", result(5, 0, null)).isFinishing());
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            assertTrue(Contants.wechatPaySuccess);
            // -1 is none of the three named codes and must still count as a failed payment.
            WXAPIFactory.payAnswer = -1;
            assertTrue(run("baade", "WXPayEntryActivity", result(5, 0, null)).isFinishing());
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // payAnswer and wechatPaySuccess are static, so without this reset they would carry
            // into later tests in the same JVM.
            WXAPIFactory.payAnswer = -2;
            Contants.wechatPaySuccess = false;
        }
    }

    @Test
    public void requestFromWeChatClosesScreen() throws Exception {
        // request() sets wx_req, which WXAPIFactory passes to onReq instead of onResp.
        assertTrue(run("baadj", "WXEntryActivity", request()).isFinishing());
        assertTrue(run("baade", "WXPayEntryActivity", request()).isFinishing());
    }
}
