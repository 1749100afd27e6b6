/*
 * Shared flow with no replay and a one-slot buffer: new collectors see only later values, and a
 * value emitted while no collector is active is dropped.
 */
package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class FriendListFlows {
    public final MutableSharedFlow flow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public final SharedFlow sharedFlow = FlowKt.asSharedFlow(flow);
}
