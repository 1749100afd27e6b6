package app.vip.ui

// No-op callback
private fun EmptyAction() {
}
