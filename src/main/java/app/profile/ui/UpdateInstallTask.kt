/*
 * Downloads an APK with retries, moves the view model's UI state through the download, verifying,
 * preparing and completed phases, and then hands the file to the system package installer. Each
 * step updates the state flow with copy, so it changes only the fields it names. The success path
 * and the failure path both pad the run to at least 1.5 seconds from the start. Install problems
 * such as a missing permission, a missing or empty file, or an exception while launching end with
 * installFailed set instead of a thrown error.
 */
package app.profile.ui

import android.content.Intent
import androidx.core.content.FileProvider
import app.cache.DownloadRetryConfig
import app.cache.DownloadStage
import app.cache.Retrier
import app.cache.ImageCompressor
import com.alderex.ui.profile.AppUpdateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class UpdateInstallTask(
    private val viewModel: AppUpdateViewModel,
    private val apkUrl: String,
    private val apkName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Both result branches measure elapsed time from this moment to enforce the minimum
        // display time.
        val startTime = System.currentTimeMillis()
        
        // 开始下载
        viewModel.mutableUiState.update {
            // Clears installFailed and error and resets progress to 0, so a new attempt does not
            // inherit state from an earlier run.
            it.copy(
                isDownloading = true,
                installFailed = false,
                downloadProgress = 0,
                error = null,
                downloadPhase = DownloadStage.DOWNLOADING,
                downloadStartTime = startTime
            )
        }
        
        val retryConfig = DownloadRetryConfig()
        val retrier = Retrier(retryConfig)
        
        // retryWithBackoff returns a Result, and fold then runs exactly one of the two branches
        // below.
        val result = retrier.retryWithBackoff { AppUpdateContinuation(viewModel, apkUrl, apkName) }
        
        result.fold(
            onSuccess = { downloaded ->
                val file = downloaded as java.io.File
                // 验证下载的APK文件
                viewModel.mutableUiState.update {
                    // The progress value for each phase comes from progressForStage with 0 as its
                    // first argument, and the short delays keep each phase visible before the next
                    // update.
                    it.copy(
                        downloadProgress = ImageCompressor.progressForStage(0, DownloadStage.VERIFYING),
                        downloadPhase = DownloadStage.VERIFYING
                    )
                }
                delay(300)

                // 准备安装
                viewModel.mutableUiState.update {
                    it.copy(
                        downloadProgress = ImageCompressor.progressForStage(0, DownloadStage.PREPARING),
                        downloadPhase = DownloadStage.PREPARING
                    )
                }
                delay(200)

                // 下载完成
                viewModel.mutableUiState.update {
                    it.copy(downloadProgress = 100, downloadPhase = DownloadStage.COMPLETED)
                }
                
                val currentTime = System.currentTimeMillis()
                val elapsedTime = currentTime - startTime
                if (elapsedTime < 1500) {
                    // For example, if the download finishes 900 ms after the start, this waits the
                    // remaining 600 ms; at 1500 ms or later it does not wait.
                    delay(1500 - elapsedTime) // 确保至少显示1.5秒
                }
                
                viewModel.mutableUiState.update {
                    // Clearing isDownloading and setting isInstalling in one update means no
                    // emitted state has both flags false.
                    it.copy(isDownloading = false, isInstalling = true, downloadProgress = 100, downloadedFile = file)
                }

                // 安装
                try {
                    val context = viewModel.context
                    // A zero-length file counts as missing and goes to the error branch instead of
                    // being passed to the installer.
                    if (file.exists() && file.length() > 0) {
                        if (!viewModel.ensureInstallPermission()) {
                            // 没有安装权限时标记为安装失败
                            viewModel.mutableUiState.update {
                                it.copy(
                                    isInstalling = false,
                                    installFailed = true
                                )
                            }
                        } else {
                            // The authority is the package name plus .fileprovider, so it must
                            // match a FileProvider declared for this app; if getUriForFile throws,
                            // the catch below handles it.
                            val uri = FileProvider.getUriForFile(
                                context,
                                "${context.packageName}.fileprovider",
                                file
                            )
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                setDataAndType(uri, "application/vnd.android.package-archive")
                                // NEW_TASK lets startActivity work from a context that is not an
                                // activity, and the read grant lets the installer open the content
                                // URI.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            }
                            context.startActivity(intent)
                        }
                    } else {
                        viewModel.mutableUiState.update {
                            it.copy(isInstalling = false, installFailed = true, error = "\u5b89\u88c5\u5305\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d")
                        }
                    }
                } catch (e: Exception) {
                    viewModel.mutableUiState.update {
                        it.copy(isInstalling = false, installFailed = true, error = "\u65e0\u6cd5\u6253\u5f00\u5b89\u88c5\u7a0b\u5e8f\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                    }
                }
            },
            onFailure = { error ->
                val currentTime = System.currentTimeMillis()
                val elapsedTime = currentTime - startTime
                if (elapsedTime < 1500) {
                    delay(1500 - elapsedTime) // 确保至少显示1.5秒
                }

                val errorMessage = when {
                    error.message?.contains("\u7f51\u7edc", ignoreCase = false) == true -> "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5"
                    error.message?.contains("network", ignoreCase = true) == true -> "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5"
                    error.message?.contains("connect", ignoreCase = true) == true -> "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5"
                    error.message?.contains("timeout", ignoreCase = true) == true -> "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5"
                    error.message?.contains("SocketException", ignoreCase = false) == true -> "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5"
                    error.message?.contains("cancel", ignoreCase = true) == true -> null
                    error.message?.contains("cancelled", ignoreCase = true) == true -> null
                    else -> error.message ?: "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                }
                viewModel.mutableUiState.update {
                    // The activity flags are cleared together here, while downloadProgress and
                    // downloadPhase keep their last values.
                    it.copy(isDownloading = false, isInstalling = false, error = errorMessage)
                }
            }
        )
    }
}
