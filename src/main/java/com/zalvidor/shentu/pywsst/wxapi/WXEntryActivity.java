/*
 * WeChat delivers its answers by starting this Activity. onCreate hands the intent to the shared
 * WechatDelegate, and onResp routes sign-in, mini-program, app pay and share answers to
 * PlatformSDK before closing.
 */
package com.zalvidor.shentu.pywsst.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zalvidor.shentu.PlatformSDK;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs PlatformSDK.wechatDelegate set at game start, or this throws; a non-WeChat intent
        // closes the Activity at once.
        if (!PlatformSDK.wechatDelegate.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            PlatformSDK.onWechatAuthResult(resp.errCode, ((SendAuth.Resp) resp).code);
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            PlatformSDK.onPayResult(resp.errCode, ((WXLaunchMiniProgram.Resp) resp).extMsg);
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PlatformSDK.onPayResult(resp.errCode, resp.errStr);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Shares report only success, so cancel and failure both give false.
            PlatformSDK.onWeChatShare(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        // Any other answer type reaches no callback but still closes the Activity.
        finish();
    }
}
