/*
 * No-op zero-argument callback, usable wherever a () -> Unit is expected.
 */
package app.social.ui

internal object EmptyAction : () -> Unit {

    override fun invoke() {
    }

}
