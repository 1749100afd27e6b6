/*
 * A Function1 taking a Long whose invoke ignores its argument entirely.
 */
package app.social.ui

class NoOpLongConsumer : Function1<Long, Unit> {
    override fun invoke(value: Long) {
    }
}
