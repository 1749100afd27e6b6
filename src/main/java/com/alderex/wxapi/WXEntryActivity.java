/*
 * Receives WeChat share callbacks by handing each delivered intent to the WeChat SDK, with this
 * activity as the event handler. The SDK's onReq or onResp call then logs the outcome and closes
 * the activity. If creating the API or handling the intent throws during creation, the activity
 * logs a warning and finishes itself.
 */
package com.alderex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;


import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享回调 Activity
 *
 * 微信分享完成后跳转到此处，记录成功/失败日志后关闭。
 */
@StabilityInferred(parameters = 1)
public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        } catch (Exception e) {
            Log.w("WXEntryActivity", "微信 SDK 不可用: " + e.getMessage());
            finish();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest callback; a failure
        // here only logs and does not finish.
        setIntent(intent);
        try {
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this);
        } catch (Exception e) {
            Log.w("WXEntryActivity", "微信 SDK 不可用: " + e.getMessage());
        }
    }

    @Override
    public final void onReq(BaseReq req) {
        // 此回调不处理请求
        finish();
    }

    @Override
    public final void onResp(BaseResp resp) {
        // Boxed so that a null response yields null and falls to the failure branch.
        Integer errCode = resp != null ? resp.errCode : null;
        if (errCode != null && errCode.intValue() == BaseResp.ErrCode.ERR_OK) {
            Log.d("WXEntryActivity", "微信分享成功");
        } else if (errCode != null && errCode.intValue() == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Log.d("WXEntryActivity", "用户取消微信分享");
        } else {
            // Reached for null responses and for any code other than success or user cancel.
            Log.w("WXEntryActivity", "微信分享失败: errCode=" + (resp != null ? Integer.valueOf(resp.errCode) : null) + ", errStr=" + (resp != null ? resp.errStr : null));
        }
        finish();
    }
}
