/*
 * Receives the WeChat SDK's payment result, shows it in a toast and closes. On success it also
 * sets the static Contants.wechatPaySuccess flag before finishing, while cancel and other error
 * codes only show a message.
 */
package com.torverio.baade.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.torverio.baadi.R;
import com.lz.beauty.compare.shop.support.BeautyApplication;
import com.lz.beauty.compare.shop.support.Contants;
import com.lz.beauty.compare.shop.support.utils.ToastCtrl;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    
    private Context context = this;

    /**
     * The SDK reads the intent and calls onReq or onResp on this activity.
     */
    private void handleIntent(Intent intent) {
        BeautyApplication.getIWXAPI().handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);
        TextView title = findViewById(R.id.title);
        title.setText("微信授权");
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() matching the newest intent when the activity is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled, so the screen closes at once.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        System.out.println("RespType ==>> " + resp.getType());
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only this branch writes the flag, and nothing here clears it.
                Contants.wechatPaySuccess = true;
                ToastCtrl.getInstance().showToast(Toast.LENGTH_SHORT, "支付成功");
                finish();
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastCtrl.getInstance().showToast(Toast.LENGTH_SHORT, "支付已取消");
                finish();
                break;

            // ERR_AUTH_DENIED and any unlisted code both show the failure toast.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            default:
                ToastCtrl.getInstance().showToast(Toast.LENGTH_SHORT, "支付失败");
                finish();
                break;
        }
    }

}
