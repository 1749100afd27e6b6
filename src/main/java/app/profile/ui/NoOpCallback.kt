package app.profile.ui

/** 空操作回调 */
internal val NoOpCallback: Function0<Unit> = { Unit }
