package app.social.ui

/** 无操作空操作 */
internal val NoOpVoidAction = { }
