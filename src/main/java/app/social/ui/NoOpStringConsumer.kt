/*
 * A shared (String) -> Unit callback that ignores its argument.
 */
package app.social.ui

private object NoOpStringConsumer : (String) -> Unit {
    override operator fun invoke(p1: String) {}
}
