/*
 * Forwards app start, registration, add-to-cart, purchase and user-id events to GDTAction once
 * init has accepted a two-part config. The isInit flag gates every method. The purchase amount and
 * payment channel are kept in static fields between setPayMoney or setPaySource and
 * onEventPurchase.
 */
package com.zalvidor.sdklib.dmp;

import android.content.Context;

import com.qq.gdt.action.GDTAction;
import com.zalvidor.commonlib.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DMPDelegate {
    private static boolean isInit = false;
    private static String mPaySource;
    private static int mMoney;

    public static void init(Context context, String sdkConfig) {
        //sdkConfig: 两段参数，以|分隔
        String[] params = sdkConfig.split("\\|");
        LogUtil.print("DMP params:" + sdkConfig);
        if (params.length != 2) {
            return;
        }
        isInit = true;
        GDTAction.init(context, params[0], params[1]);
    }

    public static void onResume() {
        if (!isInit) {
            return;
        }
        GDTAction.logAction("START_APP");
    }

    public static void onEventRegister(final String userID) {
        if (!isInit) {
            return;
        }
        JSONObject userid = new JSONObject();
        try {
            userid.put("userid", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GDTAction.logAction("REGISTER", userid);
    }

    public static void setPaySource(String paySource) {
        if (!isInit) {
            return;
        }
        mPaySource = paySource;
    }

    public static void setPayMoney(String money) {
        if (!isInit) {
            return;
        }
        // parseInt runs first, so a non-integer amount throws before ADD_TO_CART is logged, and
        // mMoney keeps its old value.
        mMoney = Integer.parseInt(money);
        GDTAction.logAction("ADD_TO_CART");
    }

    public static void onEventPurchase() {
        if (!isInit) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("content_type", "元宝");
            params.put("content_name", "元宝");
            params.put("content_id", "001");
            params.put("content_num", "1");
            params.put("payment_channel", mPaySource);
            params.put("currency", "¥");
            params.put("is_success", "1");
            // currency_amount is sent as the int from the last successful setPayMoney, while the
            // other fields are fixed strings.
            params.put("currency_amount", mMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GDTAction.logAction("PURCHASE", params);
    }

    public static void setUserUniqueID(final String userID) {
        if (!isInit) {
            return;
        }
        GDTAction.setUserUniqueId(userID);
    }
}
