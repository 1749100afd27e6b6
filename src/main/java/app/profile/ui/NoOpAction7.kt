package app.profile.ui

/**
 * 空操作。
 */
object NoOpAction7 : () -> Unit { override fun invoke() {} }
