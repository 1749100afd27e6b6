/*
 * Declares a private zero-argument callback whose body does nothing.
 */
package app.profile.ui

private val NoOpAction: () -> Unit = {}
