/*
 * Edit transform for the notification sound switch. invoke turns this object into a working copy
 * through create, pairing the stored flag with the MutablePreferences handed in, and runs
 * invokeSuspend on that copy at once; the single write never suspends.
 */
package app.storage;

import androidx.datastore.preferences.core.MutablePreferences;
import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveNotificationSoundAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public Object preferences; // MutablePreferences

    public SaveNotificationSoundAction(boolean enabled, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SaveNotificationSoundAction action = new SaveNotificationSoundAction(this.enabled, completion);
        action.preferences = value;
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SaveNotificationSoundAction action = (SaveNotificationSoundAction) this.create(p1, (Continuation) p2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    /**
     * The flag is stored as a plain Boolean, so false is written explicitly rather than by
     * removing the key.
     */
    @Override
    public Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(SettingsStore.notificationSoundKey, this.enabled);
        return Unit.INSTANCE;
    }
}
