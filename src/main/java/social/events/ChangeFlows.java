/*
 * Holds a shared flow that replays the latest value to each new collector and buffers up to 16
 * further values, suspending emitters once that buffer is full; sharedFlow is its read-only view.
 */
package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class ChangeFlows {
    public final MutableSharedFlow flow = SharedFlowKt.MutableSharedFlow(1, 16, BufferOverflow.SUSPEND);
    public final SharedFlow sharedFlow = FlowKt.asSharedFlow(flow);
}
