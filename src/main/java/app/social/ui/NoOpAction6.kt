package app.social.ui

/**
 * 无操作操作
 */
internal val NoOpAction6 = { }
