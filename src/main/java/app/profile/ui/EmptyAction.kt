/*
 * Holds one shared no-op callback for places that need an action.
 */
package app.profile.ui

internal val EmptyAction: () -> Unit = {}
