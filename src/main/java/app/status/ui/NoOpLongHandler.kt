/*
 * A singleton callback that takes a Long and ignores it, for slots that require a handler.
 */
package app.status.ui

private object NoOpLongHandler : (Long) -> Unit {
    override fun invoke(p1: Long) {
    }
}
