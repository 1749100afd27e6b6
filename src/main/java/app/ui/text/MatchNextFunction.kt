/*
 * Wraps MatchResult.next as a function value, with one shared instance in NEXT.
 */
package app.ui.text

class MatchNextFunction : (MatchResult) -> MatchResult? {
    override fun invoke(result: MatchResult): MatchResult? = result.next()

    companion object {
        val NEXT = MatchNextFunction()
    }
}
