/*
 * Edit transform that writes one boolean, the notification-enabled switch, into the preferences
 * being edited. The built object only carries enabled; invoke makes a copy through create that
 * also holds the MutablePreferences, then runs invokeSuspend on it directly, so the write is done
 * before invoke returns Unit.
 */
package app.storage;

import androidx.datastore.preferences.core.MutablePreferences;
import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveNotificationEnabledAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public Object preferences; // MutablePreferences

    public SaveNotificationEnabledAction(boolean enabled, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SaveNotificationEnabledAction action = new SaveNotificationEnabledAction(this.enabled, completion);
        action.preferences = value;
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SaveNotificationEnabledAction action = (SaveNotificationEnabledAction) this.create(p1, (Continuation) p2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    /**
     * Overwrites any earlier value under notificationEnabledKey; collectors of the matching
     * SettingsStore flow see it once the edit completes.
     */
    @Override
    public Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(SettingsStore.notificationEnabledKey, this.enabled);
        return Unit.INSTANCE;
    }
}
