/*
 * Turns every predicate in the holder that matches the spec into a callback flow, merges these
 * flows through ChatUtils.wrapFlow, and sends each emitted constraints state to the runner with
 * the spec through a kind-0 FriendSyncCollector.
 */
package app.flow4

import app.chat.ChatUtils
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import tracking.SpecHolder
import work.WorkAction
import work.WorkPredicate

class WorkSpecCollectJob(
    val group: SpecHolder,
    val spec: WorkSpec,
    val runner: WorkRunner,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val actions = (group.predicates as Iterable<*>)
            .filter { (it as WorkPredicate).matches(spec) }
        val flows = ArrayList<Flow<Any?>>(actions.size)
        for (action in actions) {
            flows.add(callbackFlow(WorkAction(action as WorkPredicate)))
        }
        val array = FlowWrapper(flows.toList().toTypedArray(), 0)
        val merged = ChatUtils.wrapFlow(array)
        // collect suspends until the merged flow completes or the calling scope is cancelled.
        merged.collect(
            FriendSyncCollector(
                kind = 0,
                state = runner,
                payload = spec,
            )
        )
    }
}
