package com.zalvidor.shentu.pywsst.wxapi;

/** WeChat's app pay answers come here; WXEntryActivity hands them on. */
public class WXPayEntryActivity extends WXEntryActivity {
}
