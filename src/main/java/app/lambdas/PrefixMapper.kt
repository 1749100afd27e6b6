/*
 * Index 0 tests whether a String equals prefix; any other index returns the String with prefix in
 * front.
 */
package app.lambdas

class PrefixMapper(
    val prefix: String,
    val index: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> return (value as String) == prefix
            else -> {
                val line = value as String
                return prefix + line
            }
        }
    }
}
