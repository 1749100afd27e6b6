package app.chat2

import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.io.File
import java.io.IOException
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
        // With no capture object in state, only a toast is shown and no file or recording is
        // created.
        val videoCapture = recorderState.value as o0.u0_2?
        if (videoCapture == null) {
            Toast.makeText(context, "相机未就绪，请稍后重试", Toast.LENGTH_SHORT).show()
            return
        }

        // 创建视频文件
        val videoDir = File(context.cacheDir, "chat_videos").apply {
            // apply is inline, so this return exits invoke itself and leaves recordingState
            // unchanged.
            if (!exists() && !mkdirs()) {
                Toast.makeText(context, "视频缓存创建失败，请稍后重试", Toast.LENGTH_SHORT).show()
                return
            }
        }
        // The name has one-second resolution, so two starts within the same second produce the
        // same file path.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val videoFile = File(videoDir, "CHAT_$timestamp.mp4")

        // 配置录制选项：文件大小上限 24MB，时长限制传 0
        val durationLimitMillis: Long? = 0L
        val fileSizeLimit: Long? = 25165824L
        var missingProperties = if (fileSizeLimit == null) " fileSizeLimit" else ""
        if (durationLimitMillis == null) missingProperties = missingProperties + " durationLimitMillis"
        if (missingProperties.isNotEmpty()) throw IllegalStateException("Missing required properties:$missingProperties")
        val outputOptions = o0.d_2(fileSizeLimit!!, durationLimitMillis!!, videoFile)

        val outputHandle = o0.o_2(outputOptions)
        val recorderImpl = videoCapture.H() as o0.j0_2
        val attributionContext = y6.a_2.g(context)
        // Audio is enabled only when RECORD_AUDIO is granted. Without it the recording proceeds
        // with audio off.
        val recordAudioEnableBool = i9.j1.a(context, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        if (recordAudioEnableBool) {
            // This is checked again against the attribution context. A denial there throws
            // SecurityException instead of quietly dropping audio.
            if (k7.d_2.k(attributionContext, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                throw SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.")
            }
            val audioConfig = (o0.j0_2.k(recorderImpl.A) as o0.e_2).b
            k7.f_2.n("The Recorder this recording is associated to doesn't support audio.", audioConfig.e != 0)
        }
        val listener = VideoRecordListener(
            context, resultState, durationState, errorState, progressState
        )
        val listenerExecutor = executor
        k7.f_2.m(listenerExecutor, "Listener Executor can't be null.")

        // start recording logic
        var existingRecording: o0.i_2? = null
        var errorCode = 0
        var startError: IOException? = null
        // The id is incremented under the recorder's lock even when the start is rejected, so
        // every attempt gets a fresh id.
        val newRecordingId = synchronized(recorderImpl.f) {
            val newRecordingId = recorderImpl.m + 1L
            recorderImpl.m = newRecordingId

            // 按录制器当前状态的序号分支
            when (recorderImpl.h.ordinal) {
                // Ordinals 0, 3, 6, 7 and 8 accept a new pending recording. 1, 2, 4 and 5 pick up
                // the recording already held.
                0, 3, 6, 7, 8 -> {
                    if (recorderImpl.h == o0.i0_2.IDLING) {
                        k7.f_2.n(
                            "Expected recorder to be idle but a recording is either pending or in progress.",
                            recorderImpl.k == null && recorderImpl.l == null
                        )
                    }
                    // 初始化失败时保留错误码 5
                    errorCode = 5
                    try {
                        // If j throws IOException, l has not been assigned yet, so the recorder
                        // keeps its previous state.
                        val pendingRecording = o0.i_2(outputHandle, listenerExecutor, listener, recordAudioEnableBool, false, newRecordingId)
                        pendingRecording.j(attributionContext)
                        recorderImpl.l = pendingRecording
                        val initialState = recorderImpl.h
                        // Every path ends in PENDING_RECORDING. IDLING and ERROR also queue a task
                        // on the recorder's executor, each with a different flag.
                        if (initialState == o0.i0_2.IDLING) {
                            recorderImpl.B(o0.i0_2.PENDING_RECORDING)
                            recorderImpl.c.execute(o0.u_2(recorderImpl, 0))
                        } else if (initialState == o0.i0_2.ERROR) {
                            recorderImpl.B(o0.i0_2.PENDING_RECORDING)
                            recorderImpl.c.execute(o0.u_2(recorderImpl, 1))
                        } else {
                            recorderImpl.B(o0.i0_2.PENDING_RECORDING)
                        }
                        errorCode = 0
                    } catch (e: IOException) {
                        startError = e
                    }
                }
                1, 2 -> existingRecording = recorderImpl.l!!
                4, 5 -> existingRecording = recorderImpl.k
            }

            newRecordingId
        }
        // This is thrown outside the lock, after the new id has already been consumed.
        if (existingRecording != null) throw IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.")
        // On failure the attempt goes to recorderImpl.i with the error code and cause, and the
        // returned handle gets true as its last argument.
        val recording = if (errorCode != 0) {
            i9.na_2.b("Recorder", "Recording was started when the Recorder had encountered error $startError")
            recorderImpl.i(o0.i_2(outputHandle, listenerExecutor, listener, recordAudioEnableBool, false, newRecordingId), errorCode, startError)
            o0.m0_2(recorderImpl, newRecordingId, outputHandle, true)
        } else {
            o0.m0_2(recorderImpl, newRecordingId, outputHandle, false)
        }
        // The handle is stored even when the start failed, so a non-null value does not by itself
        // mean recording began.
        recordingState.value = recording
    }
}
