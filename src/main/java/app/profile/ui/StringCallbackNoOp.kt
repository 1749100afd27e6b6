/*
 * Supplies a string callback that ignores its argument and does nothing.
 */
package app.profile.ui

internal val StringCallbackNoOp: (String) -> Unit = {}
