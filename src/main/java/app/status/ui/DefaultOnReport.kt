/*
 * Holds one shared callback that does nothing when it is invoked.
 */
package app.status.ui

// No-op callback
internal object DefaultOnReport : () -> Unit {
    override fun invoke() {
    }
}
