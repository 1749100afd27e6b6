package app.status.ui

// Callback that ignores the given value
val emptyLongSink: (Long) -> Unit = {}
