package com.lz.beauty.compare.shop.support;

public class Contants {

    /** Set when WeChat reports a paid order. */
    public static boolean wechatPaySuccess = false;
}
