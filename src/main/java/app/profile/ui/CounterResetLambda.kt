package app.profile.ui

/* Sets the counter to 0 (modes 0 and 1) or to 1 (other modes) */
private class CounterResetLambda(
    private val counter: androidx.compose.runtime.MutableIntState,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            // Any mode other than 0 or 1, such as 2, sets it to 1.
            0, 1 -> counter.intValue = 0
            else -> counter.intValue = 1
        }
    }
}
