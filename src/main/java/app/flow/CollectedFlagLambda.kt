/*
 * A three-argument suspend lambda whose only effect is to set the shared collected flag to true.
 * ProgressCollectLambda builds one around its own BooleanRef and reads the flag afterwards.
 */
package app.flow

import app.continuation.Continuation
import app.coroutine.AbstractSuspendLambda
import app.coroutine.utils.ResultChecks
import flows.FlowCollector
import kotlin.jvm.internal.Ref

class CollectedFlagLambda(
    val collected: Ref.BooleanRef,
    completion: Continuation<Any?>?
) : AbstractSuspendLambda(3, completion),
    Function3<FlowCollector<*>, Throwable?, Continuation<Any?>, Any?> {

    override fun invoke(collector: FlowCollector<*>, cause: Throwable?, completion: Continuation<Any?>): Any? {
        // The collector and cause are ignored. A fresh instance runs synchronously and Unit is
        // returned, since invokeSuspend never suspends.
        val instance = CollectedFlagLambda(collected, completion)
        val r = Unit
        instance.invokeSuspend(r)
        return r
    }

    override fun invokeSuspend(result: Any?): Any? {
        ResultChecks.throwOnFailure(result)
        collected.element = true
        return Unit
    }
}
