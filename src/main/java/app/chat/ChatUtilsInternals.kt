package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Out of the build: members of ChatUtils that are copies of library internals (kotlinx.coroutines'
 * segment sentinel and undispatched-completion walk, kotlin's SetBuilder.build). They name classes
 * that the libraries keep internal, nothing in the app calls them, and the libraries' own copies are
 * the ones that run.
 */
object ChatUtilsInternals {
    fun isClosedSegment(value: Any?): Boolean = value === id.a_2.b

    fun finishSetBuilder(builder: jc.h_2<*>): jc.h_2<*> {
        val backing = builder.a
        backing.b()
        backing.m = true
        // After backing.b() runs and backing.m is set, an empty builder returns the shared
        // jc.h_2.b instead of itself.
        return if (builder.size <= 0) jc.h_2.b else builder
    }

    fun findContinuationFrame(
        continuation: Continuation<*>,
        coroutineContext: CoroutineContext,
        returnValue: Any?
    ): dd.g2<*>? {
        // Returns null unless the continuation can be walked as a stack frame and the context
        // holds a dd.h2_2.a element.
        if (continuation !is CoroutineStackFrame) return null
        if (coroutineContext[dd.h2_2.a] == null) return null
        var frame: dd.g2<*>? = null
        var walker: CoroutineStackFrame? = continuation
        // The walk follows callerFrame and stops at a dd.h0_2 frame, at the end of the chain, or
        // at the first dd.g2. The starting continuation itself is never returned.
        while (true) {
            if (walker is dd.h0_2<*>) break
            walker = walker?.callerFrame
            if (walker == null) break
            if (walker is dd.g2<*>) {
                frame = walker
                break
            }
        }
        // e0 is called only on the frame that is found, and the same frame is returned.
        frame?.e0(coroutineContext, returnValue)
        return frame
    }
    fun toSegment(segment: Any?): id.t_2<*> {
        // Uses the same sentinel as isClosedSegment. Passing it throws, and any other non-segment
        // value fails the cast with ClassCastException.
        if (segment === id.a_2.b) {
            throw IllegalStateException("Does not contain segment".toString())
        }
        return segment as id.t_2<*>
    }
}
