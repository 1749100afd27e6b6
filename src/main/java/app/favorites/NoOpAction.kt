/*
 * Can be passed wherever a () -> Unit is expected; invoking it does nothing.
 */
package app.favorites

/**
 * 空操作 Lambda。
 */
data object NoOpAction : () -> Unit {
    override fun invoke() {}
}
