/*
 * Captures coordinates, display strings and three callbacks, then passes them to
 * LocationPreviewScreen when invoked, so the screen call can be kept as an object and run later.
 */
package app.chat2

// Re-invokes LocationPreviewScreen with the captured arguments.
internal class LocationPickerContentLambda(
    private val latitude: Double,
    private val longitude: Double,
    private val title: String,
    private val subtitle: String,
    private val address: String,
    private val placeholder: String,
    private val onSelect: () -> Unit,
    private val onCancel: () -> Unit,
    private val onClear: () -> Unit
) {
    @androidx.compose.runtime.Composable
    fun invoke() {
        // The arguments are positional, so their order must match LocationPreviewScreen's
        // parameter list exactly.
        LocationPreviewScreen(
            latitude,
            longitude,
            title,
            subtitle,
            address,
            placeholder,
            onSelect,
            onCancel,
            onClear
        )
    }
}
