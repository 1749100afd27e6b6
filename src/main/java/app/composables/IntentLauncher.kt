package app.composables

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.core.net.toUri
import h6.a_2
import java.io.File
import k7.c_2
import n6.b_2
import sc.k_2
import app.lifecycle.timing.e_2

private const val SCHEME_PACKAGE = "package"

/**
 * Lambda whose result is selected by [type].
 */
class IntentLauncher(
    private val context: Context,
    private val type: Int
) : Function0<Any?> {

    /**
     * Types 1 to 3 return a File, 0, 4 and 5 return built objects, and every other type starts an
     * activity and returns Unit.
     */
    override fun invoke(): Any? {
        return when (type) {
            0 -> c_2.c(context)
            1, 2, 3 -> this.getFile()
            4 -> {
                val builder = a_2()
                val cacheDirectory = context.cacheDir
                val diskCachePath = k_2.l(cacheDirectory)
                builder.a = a8.b_2.Q(diskCachePath)
                builder.c = 0.0
                builder.f = 3221225472L
                builder.a()
            }

            5 -> {
                val builder = b_2(context)
                builder.b = 0.25
                builder.a()
            }

            else -> launch()
        }
    }

    private fun launch() {
        when (type) {
            8 -> context.startActivity(
                Intent(Intent.ACTION_SENDTO, "mailto:support@company.example".toUri())
            )

            9 -> context.startActivity(
                Intent(Intent.ACTION_VIEW, "https://company.example".toUri())
            )

            // Only this branch adds FLAG_ACTIVITY_NEW_TASK and catches a failed start, so it is
            // the one that works from a non-Activity Context; the other branches let the exception
            // propagate.
            10 -> {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // Uri.fromParts gives "package:<packageName>", which points the details screen
                    // at this app.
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
        // Type 3 falls through to the else branch.
        1, 2 -> e_2.c(context)
        else -> context.applicationContext.filesDir
            .let {
                val directory = "datastore/"
                val extension = ".preferences_pb"
                val fileName = "wheredrunk_preferences"
                // Resolves to filesDir/datastore/wheredrunk_preferences.preferences_pb.
                File(it, "$directory$fileName$extension")
            }
    }

}
