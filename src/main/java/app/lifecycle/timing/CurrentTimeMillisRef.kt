/*
 * Wraps System.currentTimeMillis as a zero-argument function reference; the companion keeps one
 * shared instance for callers that take the clock as a Function0.
 */
package app.lifecycle.timing

import kotlin.jvm.internal.FunctionReferenceImpl

class CurrentTimeMillisRef : FunctionReferenceImpl, Function0<Any?> {
    companion object {
        val CURRENT_TIME_MILLIS_REF: CurrentTimeMillisRef =
            CurrentTimeMillisRef(0, System::class.java, "currentTimeMillis", "currentTimeMillis()J", 0)
    }

    constructor(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
        super(arity, owner, name, signature, flags)

    /**
     * Returns the current time as a boxed Long.
     */
    override fun invoke(): Any? = System.currentTimeMillis()
}
