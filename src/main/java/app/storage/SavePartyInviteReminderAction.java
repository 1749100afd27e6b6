/*
 * Edit transform that writes the party invite reminder switch into the preferences. invoke builds
 * a copy through create holding the enabled flag and the MutablePreferences, then runs
 * invokeSuspend on it, which sets partyInviteReminderKey and returns Unit.
 */
package app.storage;

import androidx.datastore.preferences.core.MutablePreferences;
import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SavePartyInviteReminderAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public Object preferences; // MutablePreferences

    public SavePartyInviteReminderAction(boolean enabled, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SavePartyInviteReminderAction action = new SavePartyInviteReminderAction(this.enabled, completion);
        action.preferences = value;
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SavePartyInviteReminderAction action = (SavePartyInviteReminderAction) this.create(p1, (Continuation) p2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    /**
     * A later edit with the other value simply overwrites this one; no earlier value is read.
     */
    @Override
    public Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(SettingsStore.partyInviteReminderKey, this.enabled);
        return Unit.INSTANCE;
    }
}
