/*
 * Event stream of UserInfoEvent values that replays the latest event to new collectors, buffers up
 * to 16 more, and suspends emitters when the buffer is full.
 */
package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UserInfoFlow {
    public final MutableSharedFlow flow = SharedFlowKt.MutableSharedFlow(1, 16, BufferOverflow.SUSPEND);
    public final SharedFlow sharedFlow = FlowKt.asSharedFlow(flow);

    public final Object emit(UserInfoEvent userInfoEvent, Continuation continuation) {
        // Follows the suspend-function convention: it returns COROUTINE_SUSPENDED when the emit
        // suspends on a full buffer, and Unit once the value has been accepted.
        Object emit = this.flow.emit(userInfoEvent, continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
