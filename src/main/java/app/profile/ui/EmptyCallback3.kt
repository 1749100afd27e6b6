/*
 * A singleton Function0 whose invoke returns immediately, serving as a do-nothing callback.
 */
package app.profile.ui

object EmptyCallback3 : Function0<Unit> {
        override fun invoke() {}
    }
