/*
 * Receives WeChat SDK callbacks for sharing and login. A successful login starts a three-step HTTP
 * chain, and the activity closes itself at the end of every path. The SDK reads the intent and
 * calls onResp, which either toasts a share result or exchanges the login code for a token. Each
 * HTTP reply comes back through processData with the request code set at the call site: 0 for the
 * token, 1 for the profile and 2 for the shop login. The userInfo field collects values across
 * those steps and is saved only when step 2 parses fully.
 */
package com.torverio.baade.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torverio.baadi.R;
import com.lz.beauty.compare.shop.support.BeautyApplication;
import com.lz.beauty.compare.shop.support.http.utils.DataCallBack;
import com.lz.beauty.compare.shop.support.http.utils.HttpRequestClient;
import com.lz.beauty.compare.shop.support.model.LoginUserModel;
import com.lz.beauty.compare.shop.support.model.UnpaidMealModel;
import com.lz.beauty.compare.shop.support.utils.PrefController;
import com.lz.beauty.compare.shop.support.utils.StringHelper;
import com.lz.beauty.compare.shop.support.utils.ToastCtrl;
import com.lz.beauty.compare.shop.support.utils.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the SDK event handler and the HTTP callback, so this same instance is passed to the
 * SDK and to every request.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, DataCallBack {

    /**
     * Filled in step by step: step 0 sets openid and tokens, and step 1 sets avatar, gender and
     * nickname. Step 2 overwrites some of these with the shop's values and then stores the whole
     * object.
     */
    private LoginUserModel userInfo = new LoginUserModel();

    /**
     * The SDK inspects the intent and calls back onReq or onResp on this activity.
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
        // Keeps getIntent() in step with the newest delivery when the activity is reused instead
        // of recreated.
        setIntent(intent);
        handleIntent(intent);

    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled, so the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        System.out.println("RespType ==>> " + resp.getType());
        // In every case, type 2 responses take the share branch. Other successful responses are
        // treated as login replies and cast to SendAuth.Resp to read the code.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 分享
                if (2 == resp.getType()) {
                    ToastCtrl.getInstance().showToast(Toast.LENGTH_SHORT, "分享成功");
                    finish();
                    break;
                }
            	// 微信登录成功，根据code请求token
            	String code = ((SendAuth.Resp) resp).code;
                System.out.println("微信确认登录返回的code");
            	// The reply arrives in processData with request code 0, and the activity stays
            	// open while it is pending.
            	HttpRequestClient.doGet(this, "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                        + "&secret=" + "&code=" +code
                        +"&grant_type=authorization_code", this, 0);
                break;

            // ERR_AUTH_DENIED shares the default branch, so any unlisted error code either toasts
            // a share failure or quietly closes a login.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //分享
                if (2 == resp.getType()) {
                    ToastCtrl.getInstance().showToast(Toast.LENGTH_SHORT, "分享已取消");
                    finish();
                    break;
                }
                //登录取消
            	finish();
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            default:
                // 分享
                if (2 == resp.getType()) {
                    ToastCtrl.getInstance().showToast(Toast.LENGTH_SHORT, "分享失败");
                    finish();
                    break;
                }
                finish();
                break;
        }
    }

    @Override
    public void onHttpStart() {

    }

    /**
     * Walks the login chain keyed by intentCode, parsing each reply with Utils.toJson. In steps 0
     * and 1, a null result or a missing field closes the activity. Step 2 closes in every outcome.
     */
    @Override
    public <T> void processData(T object, boolean isSuccess, int intentCode) {
        JSONObject obj = Utils.toJson(object);
        switch (intentCode) {
        case 0:
            if (obj != null) {
            try {
                // getString throws JSONException when a key is absent, so all five keys must be
                // present before the profile request is sent.
                userInfo.setOpenid(obj.getString("openid"));
                userInfo.setExpires_in(obj.getString("expires_in"));
                userInfo.setAccess_token(obj.getString("access_token"));
                userInfo.setRefresh_token(obj.getString("refresh_token"));
                userInfo.setUnionid(obj.getString("unionid"));
                // Uses the token and openid just stored, and the reply returns with request code
                // 1.
                HttpRequestClient.doGet(this, "https://api.weixin.qq.com/sns/userinfo?access_token="+ userInfo.getAccess_token()
                        + "&openid="+ userInfo.getOpenid(), this, 1);
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            }
            }
            else 
                finish();
            break;
        case 1:
            if (obj != null) {
            try {
                userInfo.setAvatar(obj.getString("headimgurl"));
                String sex = obj.getString("sex");
                // Example: "1" becomes 男, while "2", "0" or any other value becomes 女.
                sex = sex.equals("1") ? "男" : "女";
                userInfo.setGender(sex);
                userInfo.setNickname(obj.getString("nickname"));
                // The openid from step 0 is sent as the username, with login_type "0".
                Map<String,Object> map = new HashMap<String,Object>();
                map.put("login_type", "0");
                map.put("username", userInfo.getOpenid());
                map.put("nickname", userInfo.getNickname());
                map.put("avatar", userInfo.getAvatar());
                map.put("gender", userInfo.getGender());
                map.put("channel_id", BeautyApplication.getPushChannelId());
                map.put("device_type", "Android");
                // The reply returns with request code 2.
                HttpRequestClient.doPost(this, "https://api.shop.example/merchants/api/front/1.9/customers/login", map, this, 2);
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            }
            }
            else 
                finish();
            break;
        case 2:
            if (obj != null) {
            try {
            	// The Gson parse of the same reply supplies the unpaid meal list, which the
            	// JSONObject reads below do not cover.
            	LoginUserModel response = new Gson().fromJson(obj.toString(),LoginUserModel.class);
            	// This inner try means a failure while storing meals only clears the "order_car"
            	// preferences, and the login still goes on.
            	try{
            		if(response.getUnpaid_meals()==null||response.getUnpaid_meals().size()==0){
            			SharedPreferences sharedPreferences  = PrefController.sharedPref("order_car");
            			sharedPreferences.edit().clear().commit();
            		}else{
	            		for(LoginUserModel.UnpaidMeal en:response.getUnpaid_meals()){
	            			UnpaidMealModel unpaidMeal = new UnpaidMealModel();
	            			unpaidMeal.setMeal_id(en.meal_id);
	            			unpaidMeal.setShop_id(en.shop_id);
	            			// Each meal is keyed by its shop id: for example, shop_id 7 gives the
	            			// key "order_car7".
	            			PrefController.storageObject(unpaidMeal, "order_car", "order_car"+en.shop_id);
	            		}
            		}
            	}catch(Exception e){
            		e.printStackTrace();
        			SharedPreferences sharedPreferences  = PrefController.sharedPref("order_car");
        			sharedPreferences.edit().clear().commit();
            	}
            	// storageAccount runs last, so a JSONException from any read below means no
            	// account is saved at all.
            	userInfo.setCustomer_id(obj.getString("customer_id"));
            	userInfo.setAvatar(obj.getString("avatar"));
            	String phone = obj.getString("nickname");
            	if(StringHelper.getInstance().isPhoneNumber(phone,true)){
            		 // Masks a nickname that is a phone number by keeping indexes 0–2 and
            		 // everything from 8 on. For example, "13800001234" becomes "138*****234".
            		 phone = phone.substring(0,3)+"*****"+phone.substring(8);
            	}
            	userInfo.setNickname(phone);
            	userInfo.setAge(obj.getString("age_range"));
            	// A false is_member leaves vip unset.
            	if(obj.getBoolean("is_member")){
            	    userInfo.setVip("会员");
            	}
            	userInfo.setType("WeChat");
            	userInfo.setHas_cell_phone_number(obj.getBoolean("has_cell_phone_number"));
            	userInfo.setUnpaid_meals(response.getUnpaid_meals());
            	PrefController.storageAccount(userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }
            // Reached after success, after a JSONException and after a null reply alike.
            finish();
            break;
        }
    }

    @Override
    public void onFinish(int intentCode) {
        
    }

    @Override
    public void onFailed(int intentCode) {
        // A failed request at any step ends the chain by closing the activity.
        finish();
    }
}
