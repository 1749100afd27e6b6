/*
 * Returns true only for null, as a reusable (Any?) -> Boolean predicate.
 */
package app.sequence

object NullValuePredicate : (Any?) -> Boolean {
    override operator fun invoke(element: Any?): Boolean = element == null
}
