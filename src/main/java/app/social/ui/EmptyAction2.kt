package app.social.ui

/**
 * 空操作 action
 */
val EmptyAction: () -> Unit = {}
