package com.alderex.ui.auth

/** Whether a signed-in session exists, as the splash asks it. */
sealed class AuthState {
    object Unknown : AuthState()
    object Checking : AuthState()
    object Authenticated : AuthState()
    object Unauthenticated : AuthState()
}
