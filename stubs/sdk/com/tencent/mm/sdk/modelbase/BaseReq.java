// Stand-in for the WeChat SDK (sign-in and payment service, not served here): a request from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
