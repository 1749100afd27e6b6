/*
 * Supplies do-nothing no-argument callbacks as shared companion instances.
 */
package app.chat2

/** 空 Lambda（复用的实例） */
internal class EmptyLambda : Function0<Unit> {
    override fun invoke(): Unit {}
    
    companion object {
        /**
         * INSTANCE, SECOND and THIRD are distinct objects with identical behaviour.
         */
        val INSTANCE = EmptyLambda()
        val SECOND = EmptyLambda()
        val THIRD = EmptyLambda()
    }
}
