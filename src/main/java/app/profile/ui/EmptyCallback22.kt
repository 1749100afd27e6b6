/*
 * A no-argument callback singleton whose invoke has no effect, usable wherever a Function0 is
 * expected.
 */
package app.profile.ui

object EmptyCallback22 : Function0<Unit> {
        override fun invoke() {}
    }
