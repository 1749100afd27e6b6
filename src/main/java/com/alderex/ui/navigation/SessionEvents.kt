package com.alderex.ui.navigation

/** A usable access token for this user: the app connects the socket and syncs (AppViewModel). */
data class TokenAvailable(val userId: Long)

/** No access token is stored. */
object TokenUnavailable
