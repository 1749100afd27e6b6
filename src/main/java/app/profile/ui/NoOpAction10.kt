/*
 * Stateless callback that does nothing, for slots needing a () -> Unit.
 */
package app.profile.ui

// 空操作回调
object NoOpAction10 : () -> Unit {
    override fun invoke() {
    }
}
