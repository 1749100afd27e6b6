/*
 * Zero-argument callback whose invocation does nothing and returns Unit.
 */
package myparty

internal object ReturnUnitAction3 : Function0<Unit> {
    override fun invoke() {}
}
