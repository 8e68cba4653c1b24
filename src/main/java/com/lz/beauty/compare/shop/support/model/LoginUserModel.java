/*
 * Holds one logged-in account as a bean that PrefController.storageAccount turns into JSON with
 * Gson: the WeChat OAuth token and profile fields, then the shop's customer and its unpaid meals.
 * Gson reads the fields themselves, so the field names are the stored JSON keys (WeChatLoginTest
 * reads customer_id, nickname, vip, type, gender), and fields that only have setters are written
 * too.
 */
package com.lz.beauty.compare.shop.support.model;

import java.util.List;

/** The logged-in account: the WeChat token and profile, then the shop's customer. */
public class LoginUserModel {

    /**
     * One entry of unpaid_meals; WeChatLoginTest expects such a meal stored as
     * {"meal_id":"m-502","shop_id":"12"} under order_car12, the key built from its shop_id.
     */
    public static class UnpaidMeal {
        public String meal_id;
        public String shop_id;
    }

    private String openid;
    private String expires_in;
    private String access_token;
    private String refresh_token;
    private String unionid;
    private String customer_id;
    private String avatar;
    private String nickname;
    private String gender;
    private String age;
    /**
     * Gson leaves null fields out, so an account whose vip was never set has no vip key at all, as
     * WeChatLoginTest checks for code-wang.
     */
    private String vip;
    private String type;
    /**
     * A primitive, so it defaults to false and, unlike the String fields, is always present in the
     * stored JSON.
     */
    private boolean has_cell_phone_number;
    /**
     * May stay null, and is then missing from the stored JSON as well.
     */
    private List<UnpaidMeal> unpaid_meals;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHas_cell_phone_number(boolean has_cell_phone_number) {
        this.has_cell_phone_number = has_cell_phone_number;
    }

    public List<UnpaidMeal> getUnpaid_meals() {
        return unpaid_meals;
    }

    public void setUnpaid_meals(List<UnpaidMeal> unpaid_meals) {
        this.unpaid_meals = unpaid_meals;
    }
}
