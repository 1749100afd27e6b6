/*
 * Do-nothing (Long) -> Unit that ignores the value it receives.
 */
package app.social.ui

internal object EmptyLongConsumer : (Long) -> Unit {

    override fun invoke(value: Long) {
    }

}
