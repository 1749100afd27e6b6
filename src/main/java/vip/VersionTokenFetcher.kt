/*
 * Reports the installed app's version code, the platform string "android" and the stored user id
 * to the update repository, and returns the repository's Result as is.
 */
package vip

import android.content.Context
import android.content.pm.PackageManager
import app.storage.TokenStore
import com.alderex.data.remote.model.AppUpdateResponse
import db.AppUpdateRepository

class VersionTokenFetcher(
    private val repository: AppUpdateRepository,
    private val tokenManager: TokenStore,
    private val context: Context
) {
    suspend fun reportVersionInfo(): Result<AppUpdateResponse> {
        val currentCode = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, version code 0 is sent, so the request still goes out.
            0
        }
        val userId = tokenManager.getUserId()
        return repository.fetchUpdateInfo(currentCode, "android", userId)
    }
}
