/*
 * Flow whose collect forwards to one of four upstream shapes chosen by kind, casting source and
 * arg to what that shape needs. Kinds 0 and 1 collect one upstream through a FriendSyncCollector
 * wrapping the downstream collector; the others collect a combine of two or three upstreams. A
 * wrong type in source or arg shows up only as a ClassCastException when collect runs, not at
 * construction.
 */
package app.storage;

import app.flow4.FriendSyncCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * 按 kind 分派的 Flow：0 和 1 转换单个上游，2 和 3 合并多个上游
 */
public final class DispatchFlow implements Flow {
    public final int kind;
    public final Object source;
    public final Object arg;

    public DispatchFlow(int kind, Object source, Object arg) {
        this.kind = kind;
        this.source = source;
        this.arg = arg;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Kind 0 expects a SettingsStore arg and kind 1 an Integer. Kind 2 expects a Function3 and any
        // higher value a Function4; both of those need a Flow array as source.
        switch (this.kind) {
            case 0:
                Flow flow = (Flow) this.source;
                FriendSyncCollector friendSyncCollector = new FriendSyncCollector(1, collector, (SettingsStore) this.arg);
                Object result = flow.collect(friendSyncCollector, continuation);
                // COROUTINE_SUSPENDED is passed up so the caller suspends too; any finished result
                // is reported as Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            case 1:
                Flow flow2 = (Flow) this.source;
                FriendSyncCollector friendSyncCollector2 = new FriendSyncCollector(2, collector, (Integer) this.arg);
                Object result2 = flow2.collect(friendSyncCollector2, continuation);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : Unit.INSTANCE;
            case 2:
                Flow[] pair = (Flow[]) this.source;
                // combine emits only after every upstream has produced a value, then again
                // whenever either changes; source needs at least two entries and extras are
                // ignored.
                Object result3 = FlowKt.combine(pair[0], pair[1], (Function3) this.arg).collect(collector, continuation);
                return result3 == CoroutineSingletons.COROUTINE_SUSPENDED ? result3 : Unit.INSTANCE;
            // Every kind other than 0, 1 and 2 lands here, e.g. 3 or 7, and reads three flows from
            // source.
            default:
                Flow[] triple = (Flow[]) this.source;
                Object result4 = FlowKt.combine(triple[0], triple[1], triple[2], (Function4) this.arg).collect(collector, continuation);
                return result4 == CoroutineSingletons.COROUTINE_SUSPENDED ? result4 : Unit.INSTANCE;
        }
    }
}
