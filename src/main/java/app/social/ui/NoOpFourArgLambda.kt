/*
 * A four-argument callback that ignores its arguments, shared through Default.
 */
package app.social.ui

class NoOpFourArgLambda : (Long, String, String?, Int?) -> Unit {
    override fun invoke(p1: Long, p2: String, p3: String?, p4: Int?) {}
    companion object {
        val Default = NoOpFourArgLambda()
    }
}
