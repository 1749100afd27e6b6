/*
 * Wraps action into a no-argument callback with index fixed; for kind 6 it passes index + 1 (kind
 * 6, index 2 gives action(3)).
 */
package app.profile.ui

internal fun IndexedCallback(kind: Int, action: (Int) -> Unit, index: Int): () -> Unit { return { action(if (kind == 6) index + 1 else index) } }
