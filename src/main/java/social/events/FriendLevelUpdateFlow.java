/*
 * Event stream of (friendId, status, level) triples that replays the latest triple to new
 * collectors, buffers up to 16 more, and suspends emitters when the buffer is full.
 */
package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FriendLevelUpdateFlow {
    public final MutableSharedFlow flow = SharedFlowKt.MutableSharedFlow(1, 16, BufferOverflow.SUSPEND);
    public final SharedFlow sharedFlow = FlowKt.asSharedFlow(flow);

    public final Object emit(long friendId, boolean status, int level, Continuation continuation) {
        // The three arguments are boxed into a Triple in parameter order. The method returns
        // COROUTINE_SUSPENDED if the emit suspends, and Unit otherwise.
        Object emit = this.flow.emit(new Triple(new Long(friendId), Boolean.valueOf(status), new Integer(level)), continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
