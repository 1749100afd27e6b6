package app.status.ui

// Shared callback that does nothing.
val NoOpAction: () -> Unit = {}
