/*
 * Starts a video recording into the app cache. It checks that a VideoCapture is ready, makes sure
 * a chat_videos folder exists, names a timestamped .mp4 file and applies a 24 MB size cap. Audio
 * is turned on only if the permission is granted. The recording is started with a
 * VideoRecordListener that shares the result, duration, error and progress states, and the
 * returned Recording is stored. Failures before the start show a toast and return without touching
 * any state.
 */
package app.chat2

import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor

class StartVideoRecordingAction(
    private val context: Context,
    private val executor: Executor,
    private val recorderState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val durationState: androidx.compose.runtime.MutableFloatState,
    private val errorState: MutableState<Any?>,
    private val progressState: androidx.compose.runtime.MutableIntState,
    private val recordingState: MutableState<Any?>
) : () -> Unit {
    override fun invoke() {
        // recorderState holds the camera's VideoCapture; null means the camera is not ready, and a
        // value of another type makes this cast throw ClassCastException.
        val videoCapture = recorderState.value as VideoCapture<Recorder>?
        if (videoCapture == null) {
            // Returning here leaves every state untouched, so nothing is recorded.
            Toast.makeText(context, "相机未就绪，请稍后重试", Toast.LENGTH_SHORT).show()
            return
        }

        // 创建视频文件
        val videoDir = File(context.cacheDir, "chat_videos").apply {
            // mkdirs runs only when the folder is missing. Because apply's lambda is inline, the
            // return below exits invoke itself, so no recording is prepared.
            if (!exists() && !mkdirs()) {
                Toast.makeText(context, "视频缓存创建失败，请稍后重试", Toast.LENGTH_SHORT).show()
                return
            }
        }
        // The yyyyMMdd_HHmmss pattern gives one name per second, so two starts within the same
        // second target the same file name.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val videoFile = File(videoDir, "CHAT_$timestamp.mp4")

        // 配置录制选项：文件大小上限 24MB，时长限制传 0
        val durationLimitMillis: Long? = 0L
        // 25165824 bytes is 24 × 1024 × 1024, the 24 MB size cap.
        val fileSizeLimit: Long? = 25165824L
        var missingProperties = if (fileSizeLimit == null) " fileSizeLimit" else ""
        if (durationLimitMillis == null) missingProperties = missingProperties + " durationLimitMillis"
        if (missingProperties.isNotEmpty()) throw IllegalStateException("Missing required properties:$missingProperties")
        // Output goes to videoFile with the size cap and the zero duration limit applied.
        val outputOptions = FileOutputOptions.Builder(videoFile).setFileSizeLimit(fileSizeLimit!!).setDurationLimitMillis(durationLimitMillis!!).build()
        val pendingRecording = videoCapture.output.prepareRecording(context, outputOptions)
        // withAudioEnabled is called only when RECORD_AUDIO is currently granted, so a denied
        // microphone gives a video without sound instead of an exception.
        val recordAudioEnableBool = ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        if (recordAudioEnableBool) pendingRecording.withAudioEnabled()
        // The listener receives the recording events on executor and is handed the result,
        // duration, error and progress states to update.
        val listener = VideoRecordListener(
            context, resultState, durationState, errorState, progressState
        )
        // CameraX's Recorder starts the recording (a second start while one runs throws).
        val recording = pendingRecording.start(executor, listener)
        // A failed start still hands back its recording, finalized with the error, so a non-null value
        // does not by itself mean recording began.
        recordingState.value = recording
    }
}
