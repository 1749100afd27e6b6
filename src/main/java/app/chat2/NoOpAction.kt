/*
 * Provides one shared do-nothing callback so callers can reuse INSTANCE instead of allocating an
 * empty lambda.
 */
package app.chat2

/** 空操作 Lambda */
internal class NoOpAction : Function0<Unit> {
    override fun invoke(): Unit {}
    
    companion object {
        val INSTANCE = NoOpAction()
    }
}
