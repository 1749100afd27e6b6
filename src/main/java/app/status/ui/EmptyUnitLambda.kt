/*
 * Shared no-op callback for any parameter that needs a () -> Unit.
 */
package app.status.ui

val EmptyUnitLambda: () -> Unit = {}
