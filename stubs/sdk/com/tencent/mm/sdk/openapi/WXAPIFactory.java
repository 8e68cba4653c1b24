// Stand-in for the WeChat SDK (sign-in and payment service, not served here). handleIntent reads what
// WeChat hands back from the intent's extras: "wx_req" (a request, type "wx_type") or a result of type
// "wx_type" (1 login, 2 share, 5 pay) with "wx_errCode" and, for a login, "wx_code"; an intent without
// "wx_type" is not from WeChat. WeChat hands pay results to WXPayEntryActivity only, and there the result
// is payAnswer, never an extra: unpaid (cancelled) unless a test's own call sets it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {

    public static int payAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return (intent, handler) -> {
            if (!intent.hasExtra("wx_type")) {
                return false;
            }
            int type = intent.getIntExtra("wx_type", 0);
            if (intent.getBooleanExtra("wx_req", false)) {
                handler.onReq(new BaseReq() {
                    @Override
                    public int getType() {
                        return type;
                    }
                });
                return true;
            }
            boolean pay = handler.getClass().getSimpleName().equals("WXPayEntryActivity");
            BaseResp resp;
            if (type == 1) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("wx_code");
                resp = auth;
            } else {
                resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
            }
            resp.errCode = pay ? payAnswer : intent.getIntExtra("wx_errCode", BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        };
    }
}
