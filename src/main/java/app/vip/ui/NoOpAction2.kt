package app.vip.ui

// No-op function
private val NoOpAction: () -> Unit = {}
