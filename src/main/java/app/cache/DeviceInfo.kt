/*
 * Gives a readable device model name, and a device identifier that is generated once and then
 * reused from private preferences.
 */
package app.cache

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.UUID

class DeviceInfo(
    val context: Context,
) {
    companion object {
        @JvmStatic
        fun getDeviceModel(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // A model that already starts with the maker, ignoring case, is used alone, so maker
            // "acme" and model "acme X1" give "Acme X1".
            return if (model.startsWith(manufacturer, ignoreCase = true)) {
                model.replaceFirstChar { it.uppercase() }
            } else {
                "${manufacturer.replaceFirstChar { it.uppercase() }} $model"
            }
        }
    }

    fun getDeviceId(): String {
        val prefs = context.getSharedPreferences("device_prefs", Context.MODE_PRIVATE)
        val cachedId = prefs.getString("device_uuid", null)
        if (!cachedId.isNullOrEmpty()) {
            return cachedId
        }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // An empty Android ID, or this one fixed value, falls back to a random UUID.
        val deviceId =
            if (androidId.isNullOrEmpty() || androidId == "9774d56d682e549c") {
                UUID.randomUUID().toString()
            } else {
                androidId
            }
        prefs.edit().putString("device_uuid", deviceId).apply()
        return deviceId
    }
}
