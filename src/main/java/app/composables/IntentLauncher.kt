/*
 * Maps an integer type to one app-wide object or action for the given context. Types 0 to 5 return
 * a value: Coil's image loader, the preferences DataStore file, or a newly built disk or memory
 * cache. Every other type goes to launch, which starts a mail, web or app-settings activity and
 * yields Unit. getFile serves types 1 to 3, and the construction-time context is used for every
 * result.
 */
package app.composables

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.core.net.toUri
import androidx.datastore.preferences.preferencesDataStoreFile
import coil.Coil
import coil.disk.DiskCache
import coil.memory.MemoryCache
import java.io.File

/**
 * Uri scheme that, with the package name, points the settings intents below at this app's own
 * details page.
 */
private const val SCHEME_PACKAGE = "package"

/**
 * Lambda whose result is selected by [type].
 */
class IntentLauncher(
    private val context: Context,
    private val type: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Callers receive a useful object only for types 0 to 5. Any other type runs a side effect
        // and returns Unit.
        return when (type) {
            0 -> Coil.imageLoader(context)
            1, 2, 3 -> this.getFile()
            4 -> {
                // The image disk cache: "image_cache" under the cache directory (kept by CacheManager's
                // clean-up), at most 3 GiB.
                val builder = DiskCache.Builder()
                val cacheDirectory = context.cacheDir
                builder.directory(cacheDirectory.resolve("image_cache"))
                // Coil keeps only the last size setting, so the fixed byte cap set on the next
                // line is the one that applies.
                builder.maxSizePercent(0.0)
                builder.maxSizeBytes(3221225472L)
                builder.build()
            }

            5 -> {
                val builder = MemoryCache.Builder(context)
                // Caps the cache at a quarter of the memory that Coil judges available to the app.
                builder.maxSizePercent(0.25)
                builder.build()
            }

            else -> launch()
        }
    }

    /**
     * Types 8 and 9 start their intents directly with the given context. Type 10 and every
     * unlisted type (6, 7, 11 and up, negatives) open this app's system details page.
     */
    private fun launch() {
        when (type) {
            8 -> context.startActivity(
                Intent(Intent.ACTION_SENDTO, "mailto:support@company.example".toUri())
            )

            9 -> context.startActivity(
                Intent(Intent.ACTION_VIEW, "https://company.example".toUri())
            )

            // Adds NEW_TASK and logs a failed start instead of throwing. The fallback branch below
            // does neither, so a failure there propagates to the caller.
            10 -> {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts(SCHEME_PACKAGE, context.packageName, null)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.also { intent ->
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        Log.e("ScanScreen", "打开应用设置失败", e)
                    }
                }
            }

            else -> Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts(SCHEME_PACKAGE, context.packageName, null)
            ).let(context::startActivity)
        }
    }

    /**
     * Preferences DataStore file: `datastore/<name>.preferences_pb` in the app's files directory.
     */
    private fun getFile() = when (type) {
        // Types 1 and 2 ask the DataStore helper. Type 3 builds the same datastore path by hand
        // from the application context's files directory, so all three name one file.
        1, 2 -> context.preferencesDataStoreFile("wheredrunk_preferences")
        else -> context.applicationContext.filesDir
            .let {
                val directory = "datastore/"
                val extension = ".preferences_pb"
                val fileName = "wheredrunk_preferences"
                File(it, "$directory$fileName$extension")
            }
    }

}
