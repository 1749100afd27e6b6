/*
 * Receives the result of a security SDK initialisation, stores its token in slot 0 of an array the
 * caller supplies, and opens a ConditionVariable so that a waiting thread can read the token.
 */
package app.device;

import android.os.ConditionVariable;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

public final class TokenResultListener implements APSecuritySdk.InitResultListener {
    public final String[] tokenHolder;
    public final ConditionVariable latch;

    public TokenResultListener(String[] strArr, ConditionVariable conditionVariable) {
        this.tokenHolder = strArr;
        this.latch = conditionVariable;
    }

    @Override
    public final void onResult(APSecuritySdk.TokenResult tokenResult) {
        if (tokenResult != null) {
            this.tokenHolder[0] = tokenResult.apdidToken;
        }
        // The latch is opened even for a null result, so the waiter always wakes; slot 0 then
        // keeps whatever value it held before.
        this.latch.open();
    }
}
