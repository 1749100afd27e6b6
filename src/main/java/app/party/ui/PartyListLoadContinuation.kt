/*
 * Runs a participant load as a resumable two-state coroutine body. The first pass raises the
 * loading flag and calls the supplied suspending block, and a later resume delivers the block's
 * outcome. Both paths end by storing the list on success and clearing the flag.
 */
package app.party.ui

import androidx.compose.runtime.MutableState
import app.coroutine.AbstractSuspendLambda
import app.coroutine.utils.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspend lambda that loads the participant list: it raises the loading flag,
 * runs [block], stores the list when the result is a success and then clears
 * the loading flag again.
 */
class PartyListLoadContinuation(
    private val block: (Continuation<Any?>) -> Any?,
    private val loading: MutableState<Boolean?>,
    private val participants: MutableState<List<*>?>,
    completion: Continuation<Any?>?
) : AbstractSuspendLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * 0 before the first run and 1 while waiting on the block; any other value is rejected in
     * invokeSuspend.
     */
    private var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit?> {
        return PartyListLoadContinuation(
            block = block,
            loading = loading,
            participants = participants,
            completion = completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A fresh instance is created for each call, so every invocation starts with its own label
        // at 0 and shares only the two state holders.
        return (create(p1, p2 as Continuation<*>) as PartyListLoadContinuation)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        var r: Any? = result.getOrThrow()
        when (label) {
            0 -> {
                throwOnFailure(r)
                loading.value = true
                label = 1
                r = block(this)
                // When the block suspends, the flag stays raised and control returns; the outcome
                // arrives later through invokeSuspend with label 1.
                if (r == suspended) return suspended
            }
            1 -> {
                throwOnFailure(r)
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        val list = r as Result<List<*>?>
        // A failed result leaves the previous list in place, but the flag below is still cleared.
        if (!list.isFailure) {
            participants.value = list.getOrNull()
        }
        loading.value = false
        return Unit
    }
}
