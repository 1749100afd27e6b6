/*
 * Singleton Function2 over a Long and a String whose invoke does nothing.
 */
package app.social.ui

internal object NoOpParamsLambda : Function2<Long, String, Unit> {
    override fun invoke(p1: Long, p2: String) {
    }
}
