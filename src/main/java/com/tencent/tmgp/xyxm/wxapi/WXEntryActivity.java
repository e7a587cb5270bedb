package com.tencent.tmgp.xyxm.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

/**
 * 微信登录三方回调类
 */
public class WXEntryActivity extends YSDKWXEntryActivity {
}
