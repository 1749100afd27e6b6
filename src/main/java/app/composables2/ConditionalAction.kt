package app.composables2

/**
 * Guarded click action: depending on [id], runs the wrapped callback always, only when the
 * captured condition holds, or only when it does not.
 */
class ConditionalAction(
    private val id: Int,
    private val parentComposite: Boolean,
    private val outerCapture0: () -> Unit
) : () -> Unit {
    /**
     * Both branches of id 0 call the callback, so it runs whatever the flag is. Id 1 needs the
     * flag true; every other id needs it false.
     */
    override fun invoke() {
        when (id) {
            0 -> if (parentComposite) outerCapture0() else outerCapture0()
            1 -> if (parentComposite) outerCapture0()
            2 -> if (!parentComposite) outerCapture0()
            3 -> if (!parentComposite) outerCapture0()
            else -> if (!parentComposite) outerCapture0()
        }
    }
}
