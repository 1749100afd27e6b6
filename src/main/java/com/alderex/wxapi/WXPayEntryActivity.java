/*
 * Receives WeChat payment callbacks, converts the response code into a PayResult, publishes it on
 * the WechatPayManager's paymentResults, then closes. The manager is resolved lazily through
 * PaymentManagerLoader on the first response. Intent handling works like the share callback: the
 * WeChat SDK parses each intent and calls onReq or onResp on this activity.
 */
package com.alderex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;

import app.payment.PayDone;
import app.payment.PayError;
import app.payment.PayResult;
import app.payment.PayWechatCancelled;
import app.payment.WechatPayManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import kotlin.Lazy;
import kotlin.LazyKt;

import timber.log.Timber;

/**
 * 微信支付回调 Activity
 *
 * 微信支付完成后跳转到此处，将支付结果回调给 WechatPayManager 并关闭自己。
 */
@StabilityInferred(parameters = 0)
public final class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Hilt EntryPoint
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface PaymentEntryPoint {}

    /**
     * 支付管理器（延迟初始化）
     */
    public final Lazy paymentManager = LazyKt.lazy(new PaymentManagerLoader(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        } catch (Exception e) {
            Log.w("WXPayEntryActivity", "微信 SDK 不可用: " + e.getMessage());
            finish();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the latest callback intent; a failure here only logs and
        // leaves the activity open.
        setIntent(intent);
        try {
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this);
        } catch (Exception e) {
            Log.w("WXPayEntryActivity", "微信 SDK 不可用: " + e.getMessage());
        }
    }

    @Override
    public final void onReq(BaseReq req) {
        // 此回调不处理请求
        finish();
    }

    @Override
    public final void onResp(BaseResp resp) {
        // A null response becomes -1, which matches neither checked code and so yields a PayError
        // with the fixed message.
        int errCode = resp != null ? resp.errCode : -1;
        String errStr = resp != null ? resp.errStr : null;
        Log.d("WXPayEntryActivity", "微信支付回调: errCode=" + errCode + ", errStr=" + errStr);

        // 回调给支付管理器
        WechatPayManager manager = (WechatPayManager) paymentManager.getValue();
        PayResult result;
        // Cancel is tested first. Any code other than cancel or success becomes a PayError
        // carrying errStr, or a fixed failure message when errStr is null.
        if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            result = PayWechatCancelled.INSTANCE;
        } else if (errCode == BaseResp.ErrCode.ERR_OK) {
            result = PayDone.INSTANCE;
        } else {
            result = new PayError(errStr != null ? errStr : "支付失败");
        }

        // 通过支付管理器通知结果
        Timber.tag("WechatPayManager").d("onPaymentResult: " + result);
        // Each response, including a null one, publishes one result before the activity finishes.
        manager.paymentResults.publish(result);

        // 关闭支付回调页面
        finish();
    }
}
