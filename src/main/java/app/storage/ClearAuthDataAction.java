/*
 * Edit transform that clears the signed-in session from a preferences store by removing the four
 * TokenStore keys. invoke builds a fresh copy through create that holds the MutablePreferences
 * being edited, then runs invokeSuspend on it, which does the removals without suspending and
 * returns Unit.
 */
package app.storage;

import androidx.datastore.preferences.core.MutablePreferences;
import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearAuthDataAction extends SuspendLambda implements Function2 {
    public Object preferences; // MutablePreferences

    /**
     * SuspendLambda keeps arity; create always passes 2, for the preferences and the continuation.
     */
    public ClearAuthDataAction(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ClearAuthDataAction action = new ClearAuthDataAction(2, completion);
        action.preferences = value;
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ClearAuthDataAction action = (ClearAuthDataAction) this.create(p1, (Continuation) p2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // Removing a key that is absent changes nothing, so clearing twice gives the same result.
        mutablePreferences.remove(TokenStore.ACCESS_TOKEN_KEY);
        mutablePreferences.remove(TokenStore.REFRESH_TOKEN_KEY);
        mutablePreferences.remove(TokenStore.USER_ID_KEY);
        mutablePreferences.remove(TokenStore.ACCESS_EXPIRE_KEY);
        return Unit.INSTANCE;
    }
}
