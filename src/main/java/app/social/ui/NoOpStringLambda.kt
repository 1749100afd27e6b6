package app.social.ui

// No-op callback
private val NoOpStringLambda: (String, Long, String) -> Unit = { _, _, _ -> }
