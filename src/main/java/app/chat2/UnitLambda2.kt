/*
 * A single shared callback that does nothing, usable wherever a () -> Unit is needed.
 */
package app.chat2

/**
 * 空操作回调
 */
object UnitLambda2 : () -> Unit {
    override fun invoke() {}
}
