/*
 * Private singleton whose invoke does nothing, usable wherever a () -> Unit is expected.
 */
package app.profile.ui

private object NoOpAction : () -> Unit { override fun invoke() {} }
