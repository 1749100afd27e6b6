/*
 * One-way channel for session events: notifySessionExpired pushes the LoggedOut singleton, and
 * consumers collect it through the read-only views.
 */
package app.storage;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class TokenEventBus {
    public final MutableSharedFlow tokenEvents;

    public TokenEventBus(TokenStore tokenManager) {
        Intrinsics.checkNotNullParameter(tokenManager, "tokenManager");
        // No replay and one buffer slot: an event sent while nobody collects is dropped, and a
        // second event while a slow collector still holds the first makes tryEmit return false
        // instead of suspending.
        MutableSharedFlow eventFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        this.tokenEvents = eventFlow;
        this.tokenEventFlow = FlowKt.asSharedFlow(eventFlow);
        // tokenEventFlow and events are the same read-only view; neither lets callers emit.
        this.events = this.tokenEventFlow;
    }

    public final SharedFlow tokenEventFlow;
    public final SharedFlow events;

    /** The session is over (the refresh token was rejected): screens drop the user's data. */
    public final void notifySessionExpired() {
        this.tokenEvents.tryEmit(Event.LoggedOut.INSTANCE);
    }

    /**
     * LoggedOut is a single shared instance, so collectors can match it by type or by identity.
     */
    public abstract static class Event {
        public static final class LoggedOut extends Event {
            public static final LoggedOut INSTANCE = new LoggedOut();
        }
    }
}
