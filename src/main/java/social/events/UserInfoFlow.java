package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import gd.t0_2;
import gd.z0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UserInfoFlow {
    public final MutableSharedFlow flow = z0_2.a(1, 16, null, 4);
    public final t0_2 sharedFlow = new t0_2(flow);

    /**
     * Returns the suspension marker while suspended, and Unit once the event has been emitted.
     */
    public final Object emit(UserInfoEvent userInfoEvent, Continuation continuation) {
        Object emit = this.flow.emit(userInfoEvent, continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
