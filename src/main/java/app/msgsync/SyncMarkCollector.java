/*
 * Marks one message sync id as done in a MutablePreferences by setting the boolean key msg_synced_
 * plus the id to true. create stores the preferences it receives in collector, and invoke then
 * runs the body at once and returns Unit.
 */
package app.msgsync;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import androidx.datastore.preferences.core.PreferencesKeys;
import app.coroutine.utils.PublishStatusKt;

import kotlin.Unit;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.jvm.functions.Function2;

public final class SyncMarkCollector extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, and invokeSuspend casts it to MutablePreferences, so the body must not
     * run on an instance built by the constructor alone.
     */
    public Object collector;
    public final long syncId;

    public SyncMarkCollector(long syncId, Continuation continuation) {
        super(2, continuation);
        this.syncId = syncId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SyncMarkCollector syncMarkCollector = new SyncMarkCollector(this.syncId, continuation);
        syncMarkCollector.collector = obj;
        return syncMarkCollector;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        SyncMarkCollector syncMarkCollector = (SyncMarkCollector) create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        syncMarkCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences)this.collector;
        int stable = MessageSyncManager.$stable;
        // Example: syncId 42 writes msg_synced_42 = true; running it again leaves the same value.
        mutablePreferences.set(PreferencesKeys.booleanKey("msg_synced_" + this.syncId), Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
