/*
 * A callback taking a string and a boolean that discards both arguments.
 */
package app.vip.ui

private object IgnoreStringCallback : (String, Boolean) -> Unit {
    override fun invoke(value: String, flag: Boolean) {}
}
