/*
 * Hides a shared visibility flag, then opens the system app-details settings screen for this app's
 * own package. Because it is a no-argument function, an instance can be handed straight to a click
 * handler.
 */
package app.status.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState

/** 用于跳转到应用的系统设置页面。 */
internal class AppSettingsOpener(
    private val context: Context,
    private val visibleState: MutableState<Boolean>,
    private val variant: Int,
) : () -> Unit {

    override fun invoke() {
        openSettings()
    }

    fun openSettings() {
        // Variant 0 builds the package URI by concatenating strings. Any other value uses
        // Uri.fromParts instead, and both paths clear the flag first.
        when (variant) {
            0 -> {
                visibleState.value = false
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.parse("package:" + context.packageName)
                context.startActivity(intent)
            }
            else -> {
                visibleState.value = false
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            }
        }
    }
}
