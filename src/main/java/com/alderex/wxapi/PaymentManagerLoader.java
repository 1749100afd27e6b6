package com.alderex.wxapi;

import app.component.ApplicationComponent;
import app.payment.WechatPayManager;

import dagger.hilt.android.EntryPointAccessors;

import kotlin.jvm.functions.Function0;

/**
 * Looks up the app's WechatPayManager for WXPayEntryActivity the first time a payment result needs it.
 */
final class PaymentManagerLoader implements Function0<WechatPayManager> {
    private final WXPayEntryActivity activity;

    PaymentManagerLoader(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public WechatPayManager invoke() {
        Object component = EntryPointAccessors.fromApplication(activity.getApplicationContext(), WXPayEntryActivity.PaymentEntryPoint.class);
        return (WechatPayManager) ((ApplicationComponent) component).wechatPayManagerProvider.get();
    }
}
