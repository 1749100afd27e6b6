package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import gd.t0_2;
import gd.z0_2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FriendLevelFlow {
    public final MutableSharedFlow flow = z0_2.a(1, 16, null, 4);
    public final t0_2 sharedFlow = new t0_2(flow);

    /**
     * Emits the pair (friendId, level). Returns the suspension marker while suspended, and Unit
     * once the emit has finished.
     */
    public final Object emit(long friendId, int level, Continuation continuation) {
        Object emit = this.flow.emit(new Pair(new Long(friendId), new Integer(level)), continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
