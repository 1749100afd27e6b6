package app.social.ui

/**
 * 空操作
 */
internal val emptyAction: () -> Unit = { }
