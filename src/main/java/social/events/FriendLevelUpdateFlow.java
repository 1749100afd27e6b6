package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import gd.t0_2;
import gd.z0_2;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FriendLevelUpdateFlow {
    public final MutableSharedFlow flow = z0_2.a(1, 16, null, 4);
    public final t0_2 sharedFlow = new t0_2(flow);

    /**
     * Emits the triple (friendId, status, level). Collectors must read the values in that order.
     */
    public final Object emit(long friendId, boolean status, int level, Continuation continuation) {
        Object emit = this.flow.emit(new Triple(new Long(friendId), Boolean.valueOf(status), new Integer(level)), continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
