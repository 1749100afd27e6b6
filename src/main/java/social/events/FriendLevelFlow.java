/*
 * Event stream of (friendId, level) pairs that replays the latest pair to new collectors, buffers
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

public final class FriendLevelFlow {
    public final MutableSharedFlow flow = SharedFlowKt.MutableSharedFlow(1, 16, BufferOverflow.SUSPEND);
    public final SharedFlow sharedFlow = FlowKt.asSharedFlow(flow);

    public final Object emit(long friendId, int level, Continuation continuation) {
        // The friend id and level are boxed into a Pair. The return value follows the suspend
        // convention: COROUTINE_SUSPENDED while the emit is waiting, Unit once it is done.
        Object emit = this.flow.emit(new Pair(new Long(friendId), new Integer(level)), continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
