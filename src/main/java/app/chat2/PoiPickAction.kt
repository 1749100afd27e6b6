/*
 * Callable that passes the picked point, name and address to onPicked, skipping it when both
 * coordinates are exactly 0.0.
 */
package app.chat2

internal class PoiPickAction(
    private val latitude: Double,
    private val longitude: Double,
    private val onPicked: ((Double, Double, String, String) -> Unit)?,
    private val poiName: String,
    private val poiAddress: String,
) : () -> Unit {
    override fun invoke() {
        if (latitude != 0.0 || longitude != 0.0) {
            onPicked?.invoke(latitude, longitude, poiName, poiAddress)
        }
    }
}
