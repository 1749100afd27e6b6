/*
 * Edit transform for a session update where only the access token is required: it always
 * overwrites that key and writes the other two strings only when they carry a value. invoke copies
 * the three strings into a fresh instance via create together with the MutablePreferences, then
 * runs invokeSuspend, which finishes without suspending.
 */
package app.storage;

import androidx.datastore.preferences.core.MutablePreferences;
import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveUserSessionAction extends SuspendLambda implements Function2 {
    public final String accessToken;
    public final String userId;
    public final String refreshToken;
    public Object preferences; // MutablePreferences

    public SaveUserSessionAction(String accessToken, String userId, String refreshToken, Continuation completion) {
        super(2, completion);
        this.accessToken = accessToken;
        this.userId = userId;
        this.refreshToken = refreshToken;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SaveUserSessionAction action = new SaveUserSessionAction(
                this.accessToken,
                this.userId,
                this.refreshToken,
                completion);
        action.preferences = value;
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SaveUserSessionAction action = (SaveUserSessionAction) this.create(p1, (Continuation) p2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        mutablePreferences.set(TokenStore.ACCESS_TOKEN_KEY, this.accessToken);
        String userId = this.userId;
        // A null userId leaves the stored value under that key untouched.
        if (userId != null) {
            mutablePreferences.set(
                    TokenStore.ACCESS_EXPIRE_KEY,
                    userId);
        }
        String refreshToken = this.refreshToken;
        // The refresh token is written only if non-null and non-empty, e.g. "" or null keeps the
        // stored refresh token, so an update renewing just the access token does not wipe it.
        if (refreshToken != null && refreshToken.length() > 0) {
            String refreshValue = refreshToken;
            if (refreshValue != null) {
                mutablePreferences.set(
                        TokenStore.REFRESH_TOKEN_KEY,
                        refreshValue);
            }
        }
        return Unit.INSTANCE;
    }
}
