/*
 * Implements the update repository so that each suspend operation runs on the IO dispatcher.
 * fetchUpdateInfo hands this repository and the installed version data to checkUpdateSuspend.
 * fetchUpdateAsset runs an ApkDownloadTask with the download URL, the expected SHA-256 and the
 * callback. sanitizeVersion stands apart from both: it reduces any version string to a short token
 * of letters, digits, '.', '_' and '-'.
 */
package app.chat

import android.content.Context
import com.alderex.data.remote.api.AppUpdateApi
import db.AppUpdateRepository as UpdateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.regex.Pattern

class AppUpdateRepository(
    val api: AppUpdateApi,
    val dataStore: OkHttpClient,
    val context: Context
) : UpdateRepository {

    /**
     * Example: "-1.0 rc_" has its space replaced to give "-1.0_rc_". The leading '-' and trailing
     * '_' are then stripped, which yields "1.0_rc".
     */
    fun sanitizeVersion(version: String): String {
        val trimmed = version.trim()
        val pattern = Pattern.compile("[^A-Za-z0-9._-]")
        val replaced = pattern.matcher(trimmed).replaceAll("_")
        // Truncation happens before stripping, so the result can be shorter than 40 characters.
        val truncated = replaced.take(40)
        // Strips leading and trailing '.', '_' and '-' characters
        val dotChars = charArrayOf('.', '_', '-')
        var start = 0
        var end = truncated.length - 1
        // Works as a phase flag: 0 scans forward past leading strip characters, and 1 scans
        // backward from the end.
        var reachedOther = 0
        while (start <= end) {
            val ch = if (reachedOther == 0) truncated[start] else truncated[end]
            var isDotChar = 0
            for (c in dotChars) {
                if (ch == c) {
                    isDotChar = if (0 >= 0) 1 else 0
                    break
                }
            }
            if (reachedOther == 0) {
                if (isDotChar == 0) {
                    reachedOther = 1
                } else {
                    start++
                }
            } else {
                if (isDotChar == 0) break
                end--
            }
        }
        // When every character is stripped, start passes end. For example, "..." ends with start 3
        // and end 2, so the substring is empty. Empty input never enters the loop.
        val finalResult = truncated.subSequence(start, end + 1).toString()
        return if (finalResult.isBlank()) "latest" else finalResult
    }

    override suspend fun fetchUpdateInfo(versionCode: Int, versionName: String, updateTime: Long?) =
        withContext(Dispatchers.IO) {
            checkUpdateSuspend(this@AppUpdateRepository, versionCode, versionName, updateTime)
        }

    override suspend fun fetchUpdateAsset(downloadUrl: String, expectedSha256: String, expiresAt: (Int) -> Unit) =
        withContext(Dispatchers.IO) {
            ApkDownloadTask(downloadUrl, this@AppUpdateRepository, expectedSha256, expiresAt).run()
        }
}
