/*
 * Drives a full WeChat login: a login result with a code makes the entry screen call the OAuth and
 * shop servers started by WeChatScreens, and the tests then read what landed in the account and
 * order_car preference files. Each code names one account in stubs/wechat-accounts.json. A code
 * the OAuth server refuses, a stopped shop server, or a cancelled or denied login must each close
 * the screen with nothing stored.
 */
package com.torverio.baadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lz.beauty.compare.shop.support.utils.PrefController;

import org.json.JSONObject;
import org.junit.Test;

public class WeChatLoginTest extends WeChatScreens {

    /**
     * Fails unless the screen closes within run's 5 seconds, then parses the account JSON stored
     * under key "account".
     */
    private static JSONObject login(String pkg, String code) throws Exception {
        assertTrue(run(pkg, "WXEntryActivity", result(1, 0, code)).isFinishing());
        return new JSONObject(PrefController.sharedPref("account").getString("account", null));
    }

    @Test
    public void loginStoresAccountAndUnpaidMeals() throws Exception {
        JSONObject account = login("baade", "code-lin");
        assertEquals("1001", account.getString("customer_id"));
        assertEquals("林小雨", account.getString("nickname"));
        assertEquals("会员", account.getString("vip"));
        assertEquals("WeChat", account.getString("type"));
        assertEquals("女", account.getString("gender"));
        // Each unpaid meal is kept as its own JSON, keyed order_car plus its shop_id, here shop
        // 12.
        assertEquals("{\"meal_id\":\"m-502\",\"shop_id\":\"12\"}",
                PrefController.sharedPref("order_car").getString("order_car12", null));
        assertEquals(2, PrefController.sharedPref("order_car").getAll().size());
    }

    @Test
    public void mobileNicknameIsMasked() throws Exception {
        // A nickname that looks like a mobile number must be stored with its middle five digits
        // starred, keeping the first three and the last three of its 11.
        assertEquals("138*****678", login("baadj", "code-zhao").getString("nickname"));
    }

    @Test
    public void noUnpaidMealsEmptiesOrderCar() throws Exception {
        // Plants a stale entry first, so the empty file proves a login without unpaid meals clears
        // order_car rather than merely adding nothing.
        PrefController.storageObject("old", "order_car", "order_car11");
        JSONObject account = login("baadj", "code-wang");
        assertEquals("1003", account.getString("customer_id"));
        assertFalse(account.has("vip"));
        assertTrue(PrefController.sharedPref("order_car").getAll().isEmpty());
    }

    @Test
    public void refusedCodeOrUnreachableShopClosesAndStoresNothing() throws Exception {
        // code-unknown is expected to be refused by the OAuth server, so no account is fetched.
        assertTrue(run("baade", "WXEntryActivity", result(1, 0, "code-unknown")).isFinishing());
        // With the shop server stopped, the second login's call to it fails.
        shop.stop(0);
        assertTrue(run("baadj", "WXEntryActivity", result(1, 0, "code-lin")).isFinishing());
        // Checked once for both runs: neither may leave an account behind.
        assertNull(PrefController.sharedPref("account").getString("account", null));
    }

    @Test
    public void cancelledOrDeniedLoginClosesAndStoresNothing() throws Exception {
        // -2 is user cancel and -4 auth denied; the code is present but must not lead to a login.
        for (int errCode : new int[] {-2, -4}) {
            assertTrue(run("baadj", "WXEntryActivity", result(1, errCode, "code-lin")).isFinishing());
        }
        assertNull(PrefController.sharedPref("account").getString("account", null));
        assertTrue(PrefController.sharedPref("order_car").getAll().isEmpty());
    }
}
