/*
 * Static bridge between the game and Android-side services. It routes payments to WeChat or
 * Alipay, forwards account and payment statistics to several analytics delegates, and exposes
 * device, network, clipboard and app details. It also declares native callbacks that report
 * results back through JNI. init must run first, because most methods use the stored Activity or
 * WechatDelegate and would throw NullPointerException without them. Battery, account, point and
 * emulator values live in public static fields that the getters simply return.
 */
package com.zalvidor.shentu;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;

import com.zalvidor.commonlib.utils.CommonUtil;
import com.zalvidor.commonlib.utils.DeviceUtil;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.commonlib.utils.NetUtil;
import com.zalvidor.game.activity.PermissionInterface;
import com.zalvidor.game.activity.STGameActivity;
import com.zalvidor.game.common.PayPlatformType;
import com.zalvidor.sdklib.ReyunDelegate;
import com.zalvidor.sdklib.ali.AliPayActivity;
import com.zalvidor.sdklib.baidu.BaiDuDelegate;
import com.zalvidor.sdklib.bytedance.ByteDanceDelegate;
import com.zalvidor.sdklib.dmp.DMPDelegate;
import com.zalvidor.sdklib.umeng.UmengDelegate;
import com.zalvidor.sdklib.wechat.WechatDelegate;
import com.zalvidor.sdklib.yidun.YiDunDelegate;

import org.json.JSONObject;

public class PlatformSDK {

    // 根据项目做非运行时动态权限验证
    private static final String[] REQUEST_PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Set by init. It is used as the Context for nearly every helper call and as the host for
     * payment and permission flows.
     */
    private static Activity activity;
    public static WechatDelegate wechatDelegate;
    /**
     * Start at 0 and false until assigned; getBatteryLevel and batteryIsCharging return them as
     * they are.
     */
    public static int batteryLevel = 0;
    public static boolean batteryCharging = false;
    public static String accountInfo = "";
    public static String stPoint = "";
    public static boolean emulator = false;
    public static boolean useServerBillIn = false;

    public static void init(Activity act, WechatDelegate wechatDelegate) {
        PlatformSDK.wechatDelegate = wechatDelegate;
        AliPayActivity.init(act);
        activity = act;
    }

    public static void pay(int payType, String orderInfo) {
        LogUtil.print("pay " + payType + "   " + orderInfo);

        // payType is compared with each PayPlatformType value in turn; a type matching none of the
        // six branches is only logged, and no payment starts.
        if (payType == PayPlatformType.WECHAT.value()) {
            LogUtil.print("wx pay");
            wechatDelegate.pay(orderInfo);
        } else if (payType == PayPlatformType.ALIPAY.value()) {
            LogUtil.print("ali pay");
            AliPayActivity.pay(orderInfo);
        } else if (payType == PayPlatformType.WECHAT_MINI_WFT.value()) {
            LogUtil.print("wx wft mini program pay");
            wechatDelegate.wftMiniProgramPay(orderInfo,activity);
        } else if (payType == PayPlatformType.WECHAT_NOW_PAY_WAP.value()) {
            LogUtil.print("wx now pay wap");
            wechatDelegate.nowWapPay(orderInfo,activity);
        } else if (payType == PayPlatformType.WECHAT_MINI_PROGRAM.value()) {
            LogUtil.print("wx native pay");
            wechatDelegate.miniProgramPay(orderInfo, activity);
        }else if(payType == PayPlatformType.ALIPAY_NOW_PAY.value()){
            LogUtil.print("ali now pay");
            AliPayActivity.payWithNow(orderInfo);
        }
    }

    public static void wxSignIn() {
        wechatDelegate.signIn();
    }

    public static void wxShareText(int type, String content) {
        wechatDelegate.shareText(type, content);
    }

    public static void wxShareCapture(int type, String images) {
        wechatDelegate.shareCapture(type, images);
    }

    public static void wxShareWebpage(int type, String url, String title, String description) {
        // This entry point always passes 0 as the fifth argument to shareWebpage.
        wechatDelegate.shareWebpage(type, url, title, description, 0);
    }

    //platform interface methods
    public static boolean hasPayPlatform(int payType) {
        // Only WeChat is checked against the installed app; every other payType, including unknown
        // ones, reports true.
        boolean hasPayPlatform = true;
        if (payType == PayPlatformType.WECHAT.value()) {
            hasPayPlatform = wechatDelegate.isWXAppInstalled();
        }
        return hasPayPlatform;
    }

    //申请存储权限后将图片保存到系统相册
    public static boolean saveImageToSystemMedia(final String path) {
        // Only an STGameActivity can ask for the storage permission; for any other Activity
        // nothing is requested. The save itself runs in the callback, and only when permission is
        // granted, so the value returned by this method does not reflect it.
        if (activity instanceof STGameActivity) {
            ((STGameActivity) activity).requestPermission(REQUEST_PERMISSIONS[1], new PermissionInterface() {
                @Override
                public boolean requestPermissionResult(boolean isGranted) {
                    if (isGranted) {
                        return CommonUtil.saveImageToSystemMedia(activity, path);
                    }
                    return false;
                }
            }, true, "应用需要您的同意，才能访问相册，以便保存您的随即账号截图");
        }
        return false;
    }

    public static String getMacAddress() {
        return "";
    }

    public static String getUUID() {
        return DeviceUtil.getDeviceId(activity);
    }

    public static String getDeviceType() {
        return DeviceUtil.getDeviceType();
    }

    public static boolean isWifiConnected() {
        // WiFi is reported only when NetUtil's network type equals ConnectivityManager.TYPE_WIFI.
        return NetUtil.getNetType(activity.getBaseContext()) == ConnectivityManager.TYPE_WIFI;
    }

    public static int getNetSignalLevel() {
        return DeviceUtil.getNetSignalLevel(activity);
    }

    public static int getBatteryLevel() {
        return batteryLevel;
    }

    public static boolean batteryIsCharging() {
        return batteryCharging;
    }

    /*
     * 设置 Android 剪切板内容
     * */
    public static void setPasteboardText(String text) {
        CommonUtil.setPasteboardText(activity, text);
    }
    /*
     * 获取 Android 剪切板内容
     * */
    public static String getClipboardText() {
        return CommonUtil.getClipboardText(activity);
    }

    /**
     * 通过手Q打开加群界面
     */
    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded after the last encoded parameter of the embedded URL.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // If no installed app handles this URI scheme, startActivity throws, and the method
            // returns false instead of opening anything.
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Fans a new registration out to five SDKs in order. The ByteDance and DMP calls return early
     * unless their own init accepted a config.
     */
    public static void umengReg(String userId) {
        UmengDelegate.reg(activity, userId);

        BaiDuDelegate.onRegister();
        ByteDanceDelegate.onEventRegister();
        ReyunDelegate.register(userId);
        DMPDelegate.onEventRegister(userId);
    }

    public static void umengLogin(String userId) {
        LogUtil.print("umeng login userID = " + userId);
        UmengDelegate.login(activity, userId);

        BaiDuDelegate.onLogin();
        // ByteDance and DMP store the id as their unique user id for the events they send later.
        ByteDanceDelegate.setUserUniqueID(userId);
        ReyunDelegate.login(userId);
        DMPDelegate.setUserUniqueID(userId);
    }

    public static void umengCreateRole(String userId) {
        UmengDelegate.createRole(activity, userId);
        BaiDuDelegate.onCreateRole();
    }

    public static void umengStartPay(String orderID, String payType, String payName, String money) {
        UmengDelegate.startPay(activity, orderID, payType, payName, money);

        // Baidu takes an int and Reyun a float. A value like "6.5" fails parseInt first, so
        // none of these is called and only the log line remains.
        try {
            BaiDuDelegate.onPay(Integer.parseInt(money));
            ReyunDelegate.startPay(payType, Float.parseFloat(money));
            // ByteDance and DMP only store the amount here (DMP also logs ADD_TO_CART); their
            // onEventPurchase sends it later, from the finish-pay methods.
            ByteDanceDelegate.setPayMoney(money);
            DMPDelegate.setPayMoney(money);
        }catch (Exception e){
            LogUtil.print(money+" to string error "+e.toString());
        }
    }

    public static void umengClientFinishPay(int money) {
        LogUtil.print("PlatformSDK umengClientFinishPay client");
        UmengDelegate.finishPay(activity, money);

        BaiDuDelegate.onFinishPay();
        // String.valueOf of an int always parses, so no try is needed here. ByteDance and DMP each
        // get the amount just before their purchase event, while the pay source is whatever
        // setPaySource last stored.
        ByteDanceDelegate.setPayMoney(String.valueOf(money));
        ByteDanceDelegate.onEventPurchase();
        DMPDelegate.setPayMoney(String.valueOf(money));
        DMPDelegate.onEventPurchase();
    }

    public static void umengServerFinishPay(String orderID, String payType, String payName,
                                            String money, int remain) {
        LogUtil.print("PlatformSDK umengServerFinishPay server");
        UmengDelegate.serverFinishPay(activity, orderID, payType, payName, money, remain);

        BaiDuDelegate.onFinishPay();
        ByteDanceDelegate.setPaySource(payType);
        // ByteDance receives no amount on this path, so onEventPurchase sends the mMoney stored by
        // the last umengStartPay or client finish-pay.
        ByteDanceDelegate.onEventPurchase();
        // DMP and Reyun run last, so a non-integer money skips only them, after the other SDKs
        // have already reported.
        try {
            DMPDelegate.setPayMoney(money);
            DMPDelegate.onEventPurchase();
            ReyunDelegate.finishPay(orderID, remain, Integer.parseInt(money));
        }catch (Exception e){
            LogUtil.print(money+" to string error "+e.toString());
        }
    }

    public static void logout() {
        LogUtil.print("java PlatformSDK logout");
        // getInstance throws IllegalArgumentException if YiDunDelegate.init has not run; the same
        // holds for setYidunRoleInfo and setHTPImpIoctl.
        YiDunDelegate.getInstance().logout();
    }

    /*
     * 获取应用包名。
     * */
    public static String getAppPackageName() {
        String pkgName = "";
        // Any failure, such as a null activity, is swallowed, and the empty default is returned.
        try {
            pkgName = activity.getApplication().getPackageName();
        } catch (Exception e) {
        }
        return pkgName;
    }

    /*
     * 获取应用版本号。
     * */
    public static int getAppVersion() {
        // Returns 0 both before init and when the package lookup fails; a failed lookup is also
        // logged.
        if (activity == null) {
            return 0;
        }
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = activity.getPackageManager().
                    getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
            LogUtil.printExceptionInfo(ex);
        }
        return versionCode;
    }

    //判断是否为模拟器
    public static boolean isEmulator() {
        LogUtil.print("Platform isEmulator : " + emulator);
        return emulator;
    }

    public static void requestPermission(int idx) {
        // idx indexes REQUEST_PERMISSIONS: 0 asks for RECORD_AUDIO, 1 for WRITE_EXTERNAL_STORAGE,
        // and 2 or more is ignored. A negative idx is not checked and throws
        // ArrayIndexOutOfBoundsException.
        if (idx >= REQUEST_PERMISSIONS.length) {
            return;
        }
        if (activity instanceof STGameActivity) {
            ((STGameActivity) activity).requestPermission(REQUEST_PERMISSIONS[idx]);
        }
    }

    public static void bangcleSetGuid(long guid) {

    }

    /**
     * Fixed answers: isRestartApp reports false, and useTokenLoginFailureIsOpenLoginGUI reports
     * true, so a failed token login opens the login screen.
     */
    public static boolean isRestartApp() {
        return false;
    }

    public static void restartApp() {

    }

    // 在使用tokenLogin登录失败时是否打开登录界面
    public static boolean useTokenLoginFailureIsOpenLoginGUI() {
        return true;
    }

    //支付回调函数
    public static native void onPayResult(int result, String err);

    //游戏占位信息
    public static String getAccountInfo() {
        LogUtil.print("getAccountInfo:" + accountInfo);
        return accountInfo;
    }

    //获取点位移动轨迹
    public static String getStPoint() {
        return stPoint;
    }

    //行为验证码的分控
    public static void setYidunRoleInfo(String roleId, String roleName, String roleAccount,
                                        String roleServer, String gameJson) {
        LogUtil.print("PlatformSDK setYidunRoleInfo roleId:" + roleId + " roleName:" + roleName
                + " roleAccount:" + roleAccount + " roleServer:" + roleServer
                + " gameJson:" + gameJson);
        YiDunDelegate.getInstance().setRoleInfo(roleId, roleName, roleAccount, roleServer, gameJson);
    }

    public static String getDeviceData() {
        try {
            // Builds six fields from android.os.Build, with the SDK level as a string; if building
            // the JSON throws, the caller gets an empty string.
            JSONObject json = new JSONObject();
            json.put("brand", Build.BRAND);
            json.put("cpu_api", Build.CPU_ABI);
            json.put("model", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("os", Build.VERSION.RELEASE);
            json.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
            LogUtil.print(json.toString());

            return json.toString();
        } catch (Exception e) {
        }
        return "";
    }


    //行为验证码的分控
    public static void setHTPImpIoctl(int gamePlayId,int sceneId){
        LogUtil.print("PlatformSDK setHTPImpIoctl gamePlayId:" + gamePlayId + " sceneId:"+ sceneId);
        YiDunDelegate.getInstance().setHTPImpIoctl(gamePlayId,sceneId);
    }

    /**
     * Declared native: the bodies live in a loaded native library reached through JNI, so Java
     * calls to these run that library's code.
     */
    public static native void onHTPHeartBeat(int result, byte[] data, int extraCode, byte[] extraData);

    public static native void onWeChatShare(boolean state);

    public static native void onWechatAuthResult(int state, String code);


    public static String getPaySDKList() {
        //返回SDK中所带的支付类型列表
        return "1.2";
    }

    public static void setUseServerBillIn(boolean useServer) {
        LogUtil.print("setUseServerBillIn: " + useServer);
        useServerBillIn = useServer;
    }
}
