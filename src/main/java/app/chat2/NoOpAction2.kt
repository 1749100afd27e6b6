/*
 * A shared lambda object that does nothing when invoked. It fits callback slots that need no
 * action.
 */
package app.chat2

private object NoOpAction2 : (() -> Unit) {
    override operator fun invoke() {}
}
