/*
 * Downloads an APK from a URL into app storage and reports percent progress to a callback on the
 * main thread. run validates the URL and executes the request synchronously through the
 * repository's dataStore call factory. It then streams the body into a temporary file, checks the
 * size, and renames the file to the final APK. Every outcome becomes a Result holding a
 * DownloadException with a user-facing message, except cancellation, which is rethrown. Any
 * partial file is deleted on failure.
 */
package app.chat

import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import progress.ProgressThrottler

/**
 * listener receives progress values from 0 to 100, and version is sanitized before it is used in
 * file names.
 */
internal class ApkDownloadTask(
private val url: String,
private val repository: AppUpdateRepository,
private val version: String,
private val listener: (Int) -> Unit,
) {
    suspend fun run(): Result<File> {
        // Partial download that has to be removed when the task fails or is cancelled
        var pendingTmpFile: File? = null
        return try {
            val trimmedUrl = url.trim()
            val parsedUrl = trimmedUrl.toHttpUrlOrNull()
                ?: return Result.failure(DownloadException("下载地址无效，请稍后重试"))
            if (parsedUrl.scheme !in setOf("http", "https")) {
                return Result.failure(DownloadException("下载地址无效，请稍后重试"))
            }
            val request = Request.Builder().url(parsedUrl).build()
            val context = repository.context
            val call = repository.dataStore.newCall(request)
            // use closes the response on every return path inside this block.
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    return Result.failure(DownloadException("下载失败: HTTP ${response.code}"))
                }
                val body = response.body ?: return Result.failure(DownloadException("下载失败：响应体为空"))
                val expectedLength = body.contentLength()
                // Without a known length, progress is estimated against 80 MiB and held below 100
                val progressBase = if (expectedLength > 0L) expectedLength else 83_886_080L
                val progressMax = if (expectedLength > 0L) 100 else 95
                val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    ?: context.filesDir
                // Because && binds tighter than ||, this fails when the directory is missing and
                // cannot be created, or when it exists but is not a directory.
                if (!downloadDir.exists() && !downloadDir.mkdirs() || !downloadDir.isDirectory) {
                    return Result.failure(DownloadException("下载目录不可用，请稍后重试"))
                }
                val sanitizedVersion = repository.sanitizeVersion(version)
                val tmpFile = File(downloadDir, "clientapp-$sanitizedVersion.apk.tmp")
                pendingTmpFile = tmpFile
                // Stale temp and APK files from earlier attempts are removed so the write and the
                // rename start from a clean state.
                if (tmpFile.exists()) tmpFile.delete()
                val apkFile = File(downloadDir, "clientapp-$sanitizedVersion.apk")
                if (apkFile.exists()) apkFile.delete()
                val throttler = ProgressThrottler { progress ->
                    withContext(Dispatchers.Main) { listener(progress) }
                }
                var downloaded = 0L
                body.byteStream().use { inputStream ->
                    FileOutputStream(tmpFile).use { outputStream ->
                        val buffer = ByteArray(65536)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            // Cancellation is checked once per chunk; the CancellationException it
                            // throws is handled below by deleting the temp file.
                            coroutineContext.ensureActive()
                            outputStream.write(buffer, 0, bytesRead)
                            downloaded += bytesRead
                            // Progress goes to throttler.emit, whose lambda switches to the main
                            // dispatcher before calling the listener.
                            val progress = (downloaded * 100 / progressBase).toInt().coerceIn(0, progressMax)
                            throttler.emit(progress)
                        }
                    }
                }
                if (downloaded <= 0L) {
                    tmpFile.delete()
                    return Result.failure(DownloadException("下载失败：安装包为空"))
                }
                // This runs only when the server declared a length, so a truncated stream is
                // rejected instead of being renamed.
                if (expectedLength > 0L && downloaded != expectedLength) {
                    tmpFile.delete()
                    return Result.failure(DownloadException("下载不完整，请重试"))
                }
                // If the rename fails, the file is copied and then deleted; an exception from
                // copyTo falls into a catch block below, which removes the temp file.
                if (!tmpFile.renameTo(apkFile)) {
                    tmpFile.copyTo(apkFile)
                    tmpFile.delete()
                }
                withContext(Dispatchers.Main) { listener(100) }
                Result.success(apkFile)
            }
        } catch (e: IOException) {
            pendingTmpFile?.delete()
            Result.failure(DownloadException("网络异常，请检查网络后重试"))
        } catch (e: CancellationException) {
            pendingTmpFile?.delete()
            throw e
        } catch (e: Exception) {
            pendingTmpFile?.delete()
            Result.failure(DownloadException("下载失败，请稍后重试"))
        }
    }
}
