/*
 * Wraps one WeChat IWXAPI registered for a fixed app id. Sign-in, share, app pay and mini-program
 * launch each build a request and pass it to send, which stamps a transaction and logs the
 * outcome. Order strings are JSON whose fields are copied into the request; a parse error or
 * missing field is only logged and nothing is sent. Answers come back through handleIntent, called
 * from WXEntryActivity. The ipaynow WAP pay is handed to AliPayActivity with the WeChat channel.
 */
package com.zalvidor.sdklib.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ipaynow.plugin.IpaynowPlugin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.sdklib.ali.AliPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatDelegate {
    private final IWXAPI api;

    public WechatDelegate(Context context, String appId) {
        // false: the SDK is not asked to check the app's signature.
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * False when the intent is not a WeChat answer, in which case WXEntryActivity finishes at
     * once.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    private void send(BaseReq req) {
        req.transaction = String.valueOf(System.currentTimeMillis());
        // sendReq's result is only logged, as "wx sendReq <type> <result>"; callers get no signal,
        // and PayTest counts these lines.
        LogUtil.print("wx sendReq " + req.getType() + " " + api.sendReq(req));
    }

    public void pay(String orderInfo) {
        try {
            // getString throws JSONException for any absent key, so all seven fields must be
            // present; "not json" or a missing "sign" only logs.
            JSONObject order = new JSONObject(orderInfo);
            PayReq req = new PayReq();
            req.appId = order.getString("appid");
            req.partnerId = order.getString("partnerid");
            req.prepayId = order.getString("prepayid");
            req.nonceStr = order.getString("noncestr");
            req.timeStamp = order.getString("timestamp");
            req.packageValue = order.getString("package");
            req.sign = order.getString("sign");
            send(req);
        } catch (JSONException e) {
            LogUtil.print(orderInfo + " wx pay error " + e);
        }
    }

    public void signIn() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "shentu";
        send(req);
    }

    private void share(int scene, WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // scene is passed through unchanged; PayTest uses 0.
        req.scene = scene;
        send(req);
    }

    public void shareText(int type, String content) {
        WXMediaMessage message = new WXMediaMessage(new WXTextObject(content));
        message.description = content;
        share(type, message);
    }

    public void shareCapture(int type, String imagePath) {
        WXImageObject image = new WXImageObject();
        image.setImagePath(imagePath);
        share(type, new WXMediaMessage(image));
    }

    public void shareWebpage(int type, String url, String title, String description, int thumb) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        share(type, message);
    }

    public void miniProgramPay(String orderInfo, Activity activity) {
        launchMiniProgram(orderInfo);
    }

    public void wftMiniProgramPay(String orderInfo, Activity activity) {
        launchMiniProgram(orderInfo);
    }

    private void launchMiniProgram(String orderInfo) {
        try {
            // Both mini-program pays end here. The order needs "userName" and "path", e.g.
            // {"userName":"gh_pay","path":"pay?id=1"}, while "{}" is only logged. The answer
            // returns as a WXLaunchMiniProgram.Resp.
            JSONObject order = new JSONObject(orderInfo);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = order.getString("userName");
            req.path = order.getString("path");
            send(req);
        } catch (JSONException e) {
            LogUtil.print(orderInfo + " wx mini program error " + e);
        }
    }

    public void nowWapPay(String orderInfo, Activity activity) {
        // Uses the Activity passed in, not the one AliPayActivity.init stored; the outcome reaches
        // PlatformSDK.onPayResult through AliPayActivity's code mapping.
        AliPayActivity.payWithNow(activity, orderInfo, IpaynowPlugin.CHANNEL_WECHAT);
    }
}
