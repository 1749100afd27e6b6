/*
 * A shared callback that does nothing, for any parameter that needs a () -> Unit.
 */
package app.profile.ui

val NoTapAction: () -> Unit = {}
