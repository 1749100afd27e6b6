/*
 * A shared (Long) -> Unit that ignores the id it receives.
 */
package app.chat2

object IgnoreLongLambda : (Long) -> Unit {
    override fun invoke(_id: Long) = Unit
}
