/*
 * Edit transform that writes a whole session into the preferences in one pass: access token,
 * refresh token, a long and an optional string, all taken from the values it was built with.
 * invoke copies those values into a new instance through create, attaches the MutablePreferences
 * and runs invokeSuspend straight away; none of the writes suspend.
 */
package app.storage;

import androidx.datastore.preferences.core.MutablePreferences;
import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveAuthSessionAction extends SuspendLambda implements Function2 {
    public final String accessToken;
    public final String refreshToken;
    public final long expiresAt;
    public final String userId;
    public Object preferences; // MutablePreferences

    public SaveAuthSessionAction(String accessToken, String refreshToken, long expiresAt, String userId, Continuation completion) {
        super(2, completion);
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
        this.userId = userId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SaveAuthSessionAction action = new SaveAuthSessionAction(
                this.accessToken,
                this.refreshToken,
                this.expiresAt,
                this.userId,
                completion);
        action.preferences = value;
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SaveAuthSessionAction action = (SaveAuthSessionAction) this.create(p1, (Continuation) p2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        mutablePreferences.set(TokenStore.ACCESS_TOKEN_KEY, this.accessToken);
        mutablePreferences.set(TokenStore.REFRESH_TOKEN_KEY, this.refreshToken);
        // expiresAt is boxed to a Long because the preferences hold objects, not primitives.
        mutablePreferences.set(
                TokenStore.USER_ID_KEY,
                Long.valueOf(this.expiresAt));
        String userId = this.userId;
        // A null userId skips this write, so whatever that key already held is kept.
        if (userId != null) {
            mutablePreferences.set(
                    TokenStore.ACCESS_EXPIRE_KEY,
                    userId);
        }
        return Unit.INSTANCE;
    }
}
