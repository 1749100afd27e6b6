/*
 * A coroutine state machine that hands upstream a DialogContentLambda2, which wraps a ChannelFlow
 * over params.channel together with a CollectedFlagLambda. Once upstream returns or resumes, it
 * requires that the flag has been set. create copies upstream and params into a new instance for
 * each run, and invoke starts that copy with Unit. The collectedRef and label fields carry the
 * flag and the progress across a suspension of upstream.
 */
package app.flow

import app.continuation.Continuation
import app.coroutine.AbstractSuspendLambda
import app.coroutine.utils.ResultChecks
import channels.ReceiveChannel
import flows.ChannelFlow
import flows.DialogContentLambda2
import intrinsics.CoroutineSingletons
import kotlin.jvm.internal.Ref
import scope.CoroutineScope

class ProgressCollectLambda(
    val upstream: Function2<Any?, Continuation<Any?>, Any?>,
    val params: OrderInfoCardContent,
    completion: Continuation<Any?>?
) : AbstractSuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * Kept in a field because the local ref is lost if upstream suspends and invokeSuspend is
     * re-entered at label 1.
     */
    var collectedRef: Ref.BooleanRef? = null

    // 0: not started yet, 1: resumed after the upstream call suspended
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ProgressCollectLambda(upstream, params, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as ProgressCollectLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val ref: Ref.BooleanRef
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                ref = Ref.BooleanRef()
                val flow = ChannelFlow(params.channel as ReceiveChannel, true)
                val action = CollectedFlagLambda(ref, null)
                val u = DialogContentLambda2(flow, action)
                collectedRef = ref
                // Set before calling upstream, so a later resume of this continuation takes the
                // branch that reloads collectedRef.
                label = 1
                if (upstream.invoke(u, this) === suspended) {
                    return suspended
                }
            }
            1 -> {
                ref = collectedRef!!
                ResultChecks.throwOnFailure(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached directly when upstream returns without suspending, or after a resume. If the
        // CollectedFlagLambda was never invoked, the flag is still false and this throws.
        if (!ref.element) {
            throw IllegalStateException("You must collect the progress flow".toString())
        }
        return Unit
    }
}
