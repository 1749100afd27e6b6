/*
 * Each of the seven shared instances takes a string and returns without effect: every kind, 0
 * through 6 or any other value, reaches a Unit branch, so the argument is never read.
 */
package app.ui.screens

private class NullCheckAction(
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        @Suppress("UNUSED_EXPRESSION")
        when (kind) {
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> Unit
            else -> Unit
        }
    }

    companion object {
        val instance0 = NullCheckAction(0)
        val instance1 = NullCheckAction(1)
        val instance2 = NullCheckAction(2)
        val instance3 = NullCheckAction(3)
        val instance4 = NullCheckAction(4)
        val instance5 = NullCheckAction(5)
        val instance6 = NullCheckAction(6)
    }
}
