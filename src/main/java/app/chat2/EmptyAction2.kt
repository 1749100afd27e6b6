/*
 * Holds a shared no-op callback that does nothing when invoked.
 */
package app.chat2

private val EmptyAction2: () -> Unit = { }
