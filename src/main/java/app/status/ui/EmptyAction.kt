package app.status.ui

/** 不做任何事的回调 */
object EmptyAction : () -> Unit { override fun invoke() {} }
