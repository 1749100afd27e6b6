/*
 * A shared singleton (Long, String) callback that ignores both arguments.
 */
package app.chat2

private object NoOpCallback3 : (Long, String) -> Unit { override fun invoke(p1: Long, p2: String) {} }
