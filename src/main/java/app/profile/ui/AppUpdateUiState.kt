package app.profile.ui

import app.cache.DownloadStage
import com.alderex.data.remote.model.AppUpdateResponse
import java.io.File

/**
 * Snapshot of checking, downloading and installing an update (the Kotlin form of AppUpdateUiState.java,
 * whose Kotlin callers name the copy's parameters). updateInfo, downloadedFile and error may be null.
 */
data class AppUpdateUiState(
    @JvmField val isChecking: Boolean,
    @JvmField val updateInfo: AppUpdateResponse?,
    @JvmField val isDownloading: Boolean,
    @JvmField val isInstalling: Boolean,
    @JvmField val installFailed: Boolean,
    @JvmField val downloadProgress: Int,
    @JvmField val downloadedFile: File?,
    @JvmField val error: String?,
    @JvmField val noUpdateFound: Boolean,
    @JvmField val downloadPhase: DownloadStage,
    @JvmField val downloadStartTime: Long,
)
