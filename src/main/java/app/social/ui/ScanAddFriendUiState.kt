package app.social.ui

/** State of adding a friend from a scan; isAdding is its only field (the Kotlin form of ScanAddFriendUiState.java). */
data class ScanAddFriendUiState(@JvmField val isAdding: Boolean = false)
