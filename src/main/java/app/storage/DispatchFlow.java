package app.storage;

import app.coroutine.utils.PublishStatusKt;
import app.flow4.FriendSyncCollector;
import gd.e0_2;
import gd.q0_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import uc.g_2;
import uc.h_2;

/**
 * 按 kind 分派的 Flow：0 和 1 转换单个上游，2 和 3 合并多个上游
 */
public final class DispatchFlow implements Flow {
    public final int kind;
    public final Object source;
    public final Object arg;

    /**
     * source and arg are cast only in collect, so a mismatched pair fails with ClassCastException
     * when collected, not here.
     */
    public DispatchFlow(int kind, Object source, Object arg) {
        this.kind = kind;
        this.source = source;
        this.arg = arg;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Kind 0 expects a SettingsStore arg and kind 1 an Integer. Kind 2 expects a g_2 and any
        // higher value an h_2; both of those need a Flow array as source.
        switch (this.kind) {
            case 0:
                Flow flow = (Flow) this.source;
                FriendSyncCollector friendSyncCollector = new FriendSyncCollector(1, collector, (SettingsStore) this.arg);
                Object result = flow.collect(friendSyncCollector, continuation);
                // The suspended marker is passed through so the caller suspends; any other
                // upstream result is replaced by Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            case 1:
                Flow flow2 = (Flow) this.source;
                FriendSyncCollector friendSyncCollector2 = new FriendSyncCollector(2, collector, (Integer) this.arg);
                Object result2 = flow2.collect(friendSyncCollector2, continuation);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : Unit.INSTANCE;
            case 2:
                Object result3 = PublishStatusKt.runInSession(continuation, q0_2.a, new e0_2(null, (g_2) this.arg, 1), collector, (Flow[]) this.source);
                return result3 == CoroutineSingletons.COROUTINE_SUSPENDED ? result3 : Unit.INSTANCE;
            default:
                Object result4 = PublishStatusKt.runInSession(continuation, q0_2.a, new e0_2(null, (h_2) this.arg, 2), collector, (Flow[]) this.source);
                return result4 == CoroutineSingletons.COROUTINE_SUSPENDED ? result4 : Unit.INSTANCE;
        }
    }
}
