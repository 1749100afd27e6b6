/*
 * A shared (String, Long) -> Unit callback that ignores both arguments.
 */
package app.social.ui

private object NoOpStringLongHandler : (String, Long) -> Unit {
    override operator fun invoke(p1: String, p2: Long) {}
}
