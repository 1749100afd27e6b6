/*
 * Event stream of (friendId, status) pairs that replays the latest pair to new collectors, buffers
 * up to 16 more, and suspends emitters when the buffer is full.
 */
package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FriendStatusFlow {
    public final MutableSharedFlow flow = SharedFlowKt.MutableSharedFlow(1, 16, BufferOverflow.SUSPEND);
    public final SharedFlow sharedFlow = FlowKt.asSharedFlow(flow);

    public final Object emit(long friendId, boolean status, Continuation continuation) {
        // The id and status are boxed into a Pair. The method returns COROUTINE_SUSPENDED while
        // the emit is waiting for buffer space, and Unit once it has been accepted.
        Object emit = this.flow.emit(new Pair(new Long(friendId), Boolean.valueOf(status)), continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
