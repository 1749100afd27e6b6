/*
 * Shared callback that accepts two doubles and two strings and ignores them.
 */
package app.favorites

internal object IgnoringActionFour : (Double, Double, String, String) -> Unit {

  override fun invoke(
    p1: Double,
    p2: Double,
    p3: String,
    p4: String,
  ) {
    }
}
