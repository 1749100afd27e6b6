/*
 * Resume point for a suspended TokenStore.getUserId call: invokeSuspend saves the value in result,
 * sets label's sign bit and calls getUserId again with itself as the continuation.
 */
package app.storage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenClearContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TokenStore tokenManager;

    public TokenClearContinuation(TokenStore tokenManager, Continuation completion) {
        super(completion);
        this.tokenManager = tokenManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.tokenManager.getUserId(this);
    }
}
