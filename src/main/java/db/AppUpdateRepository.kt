package db

import com.alderex.data.remote.model.AppUpdateResponse
import java.io.File

/** The update check and the installer download. Implemented by app.chat.AppUpdateRepository (callers also name it UpdateRepository). */
interface AppUpdateRepository {
    /** Asks the server whether a version newer than [versionCode] exists for [platform]; [userId] may be null. */
    suspend fun fetchUpdateInfo(versionCode: Int, platform: String, userId: Long?): Result<AppUpdateResponse>

    /** Downloads the installer at [url] for [version], reporting progress 0..100 to [onProgress]. */
    suspend fun fetchUpdateAsset(url: String, version: String, onProgress: (Int) -> Unit): Result<File>
}
