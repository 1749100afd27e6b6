/*
 * Declares a private zero-argument callback that does nothing when invoked.
 */
package app.profile.ui

private val EmptyAction: () -> Unit = {}
