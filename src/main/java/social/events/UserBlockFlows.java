/*
 * Two independent shared flows, one for block events and one for unblock events, each exposed
 * through a read-only view. Neither replays past values and each has a one-slot buffer, so a value
 * emitted while no collector is active is dropped.
 */
package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class UserBlockFlows {
    public final MutableSharedFlow blockedEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public final MutableSharedFlow unblockedEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public final SharedFlow blockedEventsFlow = FlowKt.asSharedFlow(blockedEvents);
    public final SharedFlow unblockedEventsFlow = FlowKt.asSharedFlow(unblockedEvents);
}
