/*
 * Holds the state of one suspended call of AppUtils.collectWhileStarted: it stores the resumed
 * value and calls that function again with itself as the frame.
 */
package app.lifecycle.timing

import androidx.lifecycle.o_2
import app.continuation.Continuation
import app.coroutine.ContinuationImpl
import app.coroutine.utils.AppUtils
import kotlin.jvm.internal.e0_2

class ResumeContinuation(
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var lifecycleOwner: o_2? = null
    var sourceFunction: e0_2? = null
    var resumeLabel: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets only the top bit, so the lower bits still hold the stored label; for example, 1
        // becomes Int.MIN_VALUE + 1.
        this.resumeLabel = this.resumeLabel or Int.MIN_VALUE
        return AppUtils.collectWhileStarted(null, this)
    }
}
