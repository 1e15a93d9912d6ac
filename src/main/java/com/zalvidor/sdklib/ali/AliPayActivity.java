/*
 * Runs Alipay and ipaynow payments and passes each outcome to PlatformSDK.onPayResult. init must
 * store an Activity before pay or the one-argument payWithNow is called, since both use it.
 */
package com.zalvidor.sdklib.ali;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.plugin.IpaynowPlugin;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.shentu.PlatformSDK;

import java.util.Map;

/** Alipay and ipaynow pay; answers reach onPayResult in WeChat's codes (0 paid, -1 failed, -2 cancelled). */
public class AliPayActivity {
    private static Activity activity;

    public static void init(Activity act) {
        activity = act;
    }

    public static void pay(final String orderInfo) {
        // payV2 blocks until Alipay answers, so it runs on a new thread and onPayResult is called
        // from that thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            LogUtil.print("ali pay result " + result);
            String status = result.get("resultStatus");
            // resultStatus 9000 means paid and 6001 cancelled; the memo goes along as the message.
            PlatformSDK.onPayResult(code("9000".equals(status), "6001".equals(status)), result.get("memo"));
        }).start();
    }

    public static void payWithNow(String orderInfo) {
        payWithNow(activity, orderInfo, IpaynowPlugin.CHANNEL_ALIPAY);
    }

    public static void payWithNow(Activity act, String orderInfo, String channel) {
        IpaynowPlugin.pay(act, orderInfo, channel, (respCode, errorMsg) -> PlatformSDK.onPayResult(
                code(IpaynowPlugin.PAID.equals(respCode), IpaynowPlugin.CANCELLED.equals(respCode)), errorMsg));
    }

    private static int code(boolean paid, boolean cancelled) {
        // Paid wins over cancelled, and neither gives the failed code, e.g. Alipay status 4000
        // gives -1.
        return paid ? BaseResp.ErrCode.ERR_OK : cancelled ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_COMM;
    }
}
