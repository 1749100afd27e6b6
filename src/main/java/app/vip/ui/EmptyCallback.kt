/*
 * A file-private no-op () -> Unit object that only this file can use.
 */
package app.vip.ui

private object EmptyCallback : () -> Unit { override fun invoke() {} }
