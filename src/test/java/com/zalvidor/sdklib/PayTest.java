/*
 * Drives pay, sign-in and share end to end under Robolectric. Requests are read back from the
 * Intent the WeChat SDK starts, answers are fed to the entry Activities, and outcomes are read
 * from the "engine" and "shentu" logs. WeChat counts as installed once a package with its name and
 * pay entry meta-data is added. Alipay runs with no app or network, and IpaynowPlugin.setPaid
 * picks the ipaynow answer.
 */
package com.zalvidor.sdklib;

import static com.zalvidor.game.activity.StartExample.logs;
import static com.zalvidor.game.activity.StartExample.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.ipaynow.plugin.IpaynowPlugin;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalvidor.shentu.PlatformSDK;
import com.zalvidor.shentu.pywsst.wxapi.WXEntryActivity;
import com.zalvidor.shentu.pywsst.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** Starts the program, then plays the installed WeChat app, with the pay entry it names. */
    private static void startWithWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "PayEntry");
        // start() runs first, so the game starts without WeChat and the package is added only
        // afterwards.
        shadowOf(start().getPackageManager()).installPackage(wechat);
    }

    private static Bundle sentToWeChat() {
        // Takes the next Intent the application started, so requests must be read in the order
        // they were sent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras();
    }

    private static WXMediaMessage.IMediaObject sharedToWeChat() {
        return new SendMessageToWX.Req(sentToWeChat()).message.mediaObject;
    }

    private static void answer(Class<? extends WXEntryActivity> entry, BaseResp resp) {
        Robolectric.buildActivity(entry).create().get().onResp(resp);
    }

    @Test
    public void hasPayPlatformFollowsWeChatInstallation() {
        start();
        // Pay type 1 is WECHAT in PayPlatformType; it is expected to be unavailable until the
        // WeChat package exists.
        assertFalse(PlatformSDK.hasPayPlatform(1));
        startWithWeChat();
        assertTrue(PlatformSDK.hasPayPlatform(1));
    }

    @Test
    public void signInAndSharesReachWeChatAndTheirAnswersReachTheEngine() {
        startWithWeChat();
        PlatformSDK.wxSignIn();
        assertEquals("snsapi_userinfo", new SendAuth.Req(sentToWeChat()).scope);
        PlatformSDK.wxShareText(0, "hello");
        assertEquals("hello", ((WXTextObject) sharedToWeChat()).text);
        PlatformSDK.wxShareWebpage(0, "https://example.com", "title", "text");
        assertEquals("https://example.com", ((WXWebpageObject) sharedToWeChat()).webpageUrl);

        // errCode keeps its default 0, so the engine should log "onWechatAuthResult 0 c0de".
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "c0de";
        answer(WXEntryActivity.class, auth);
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        // The same share answer goes in twice, first with errCode 0 and then cancelled, giving
        // true then false.
        answer(WXEntryActivity.class, share);
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(WXEntryActivity.class, share);
        assertEquals(List.of("onWechatAuthResult 0 c0de", "onWeChatShare true", "onWeChatShare false"), logs("engine"));
    }

    @Test
    public void weChatPaysSendTheOrderAndTheAnswersReachTheEngine() {
        startWithWeChat();
        PlatformSDK.pay(1, "{\"appid\":\"wx_placeholder\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}");
        PayReq req = new PayReq();
        req.fromBundle(sentToWeChat());
        assertEquals("p1 pp1 n1 s1", req.partnerId + " " + req.prepayId + " " + req.nonceStr + " " + req.sign);
        // Type 3, WECHAT_MINI_WFT, launches a mini program; only the send log line shows it.
        PlatformSDK.pay(3, "{\"userName\":\"gh_pay\",\"path\":\"pay?id=1\"}");
        assertTrue(logs("shentu").contains("wx sendReq 19 true"));
        // Text that is not JSON and a mini-program order with no fields both fail at parsing, so
        // neither adds a send.
        PlatformSDK.pay(1, "not json");
        PlatformSDK.pay(5, "{}");
        // Splitting the joined lines on "sendReq" gives one more part than there are matches, e.g.
        // two matches give three parts.
        assertEquals(2, String.join(" ", logs("shentu")).split("sendReq").length - 1);

        PayResp paid = new PayResp();
        // errStr is unset, so the pay answer logs "onPayResult 0 null"; the cancelled mini-program
        // answer logs -2 with its null extMsg.
        answer(WXPayEntryActivity.class, paid);
        WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
        mini.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(WXEntryActivity.class, mini);
        assertEquals(List.of("onPayResult 0 null", "onPayResult -2 null"), logs("engine"));
    }

    @Test
    public void alipayAnswerReachesTheEngineAsFailed() throws InterruptedException {
        start();
        // Alipay answers 5000 in its first 3 s; with no Alipay app and no network, 4000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        PlatformSDK.pay(2, "app_id=1&biz_content={}&sign=s");
        // Polls every 100 ms, at most 300 times or about 30 s, because payV2 answers on its own
        // thread.
        for (int i = 0; i < 300 && logs("engine").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(logs("shentu").get(2).startsWith("ali pay result {resultStatus=4000"));
        // Status 4000 is neither 9000 nor 6001, so the engine gets -1 with Alipay's memo text.
        assertEquals(List.of("onPayResult -1 系统繁忙，请稍后再试"), logs("engine"));
    }

    @Test
    public void ipaynowUnpaidIsCancelledPaidOnceSetAndAnUnknownTypeReachesNone() {
        start();
        // Type 6 is ALIPAY_NOW_PAY and 4 is WECHAT_NOW_PAY_WAP; each goes to ipaynow under its own
        // channel, the first unpaid and the second paid.
        PlatformSDK.pay(6, "order1");
        IpaynowPlugin.setPaid(true);
        PlatformSDK.pay(4, "order2");
        IpaynowPlugin.setPaid(false);
        // 7 matches no PayPlatformType, so neither ipaynow nor the engine logs anything for
        // order3.
        PlatformSDK.pay(7, "order3");
        assertEquals(List.of("pay channel=12 order=order1", "pay channel=13 order=order2"), logs("ipaynow"));
        assertEquals(List.of("onPayResult -2 unpaid", "onPayResult 0 "), logs("engine"));
    }
}
