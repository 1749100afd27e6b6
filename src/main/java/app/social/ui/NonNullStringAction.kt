/*
 * A shared no-op callback that accepts a string and ignores it.
 */
package app.social.ui

object NonNullStringAction : (String) -> Unit { override fun invoke(p1: String) {} }
