/*
 * Runs one of three chat-screen tap actions chosen at construction: starting a voice recording
 * (mode 0), the photo path (mode 1) or launching FavoriteToggleCoroutine for a place (mode 2).
 * Each constructor fixes the mode and spreads its arguments over shared untyped fields that invoke
 * casts back, so a field's meaning depends on which constructor ran. Modes 0 and 1 read a
 * PermissionState, then either do the work, fill the dialog title and message states, or mark a
 * request as made and launch it. startVoiceRecording and takePhoto widen their typed states to
 * MutableState<Any?>, build an instance and invoke it at once.
 */
package app.chat2

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.party.ui.FavoriteToggleCoroutine
import androidx.activity.compose.ManagedActivityResultLauncher
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import java.io.File

/**
 * 聊天页的点击处理，按 mode 分派：0 开始录音，1 拍照，2 启动位置相关任务
 */
@OptIn(ExperimentalPermissionsApi::class)
@Suppress("UNCHECKED_CAST")
internal class ChatMediaActions : () -> Unit {
    /**
     * Set once by the constructor that ran (0, 1 or 2) and never changed by invoke, so one
     * instance always repeats the same action.
     */
    private val mode: Int
    /**
     * The untyped slots change meaning per mode; subject, for example, is the ChatViewModel in
     * mode 1, the longitude in mode 2 and the dialog-title state in mode 0, and a slot of the
     * wrong type fails with ClassCastException in invoke.
     */
    private val subject: Any?
    private val callback: Any?
    private val target: Any?
    private val context: Context
    /**
     * Holds the recording File in mode 0 and the photo Uri in mode 1, both written by invoke. In
     * mode 2 it is the Boolean busy flag that gates the launch.
     */
    private val outputState: MutableState<Any?>
    private val auxiliary: Any?
    private val trackerState: MutableState<Any?>
    /**
     * In mode 0 this is the isRecording state, set true only after the recorder starts. Mode 1
     * writes the dialog title into it, and mode 2 hands it on as a MutableState<Long?>.
     */
    private val noticeState: MutableState<Any?>
    private val payload: Any?

    constructor(
        viewModel: ChatViewModel,
        onCameraClick: (() -> Unit)?,
        cameraPermission: PermissionState,
        context: Context,
        photoUri: MutableState<Any?>,
        cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
        hasRequestedCamera: MutableState<Any?>,
        dialogTitle: MutableState<Any?>,
        dialogMessage: MutableState<Any?>
    ) {
        // Mode 1 keeps the optional onCameraClick; when it is non-null, invoke uses it instead of
        // the built-in permission and camera flow.
        this.mode = 1
        this.subject = viewModel
        this.callback = onCameraClick
        this.target = cameraPermission
        this.context = context
        this.outputState = photoUri
        this.auxiliary = cameraLauncher
        this.trackerState = hasRequestedCamera
        this.noticeState = dialogTitle
        this.payload = dialogMessage
    }

    /**
     * Mode 2 stores latitude, longitude, title and address in payload, subject, callback and
     * auxiliary, and invoke passes them to FavoriteToggleCoroutine in that same order.
     */
    constructor(
        scope: CoroutineScope,
        isBusy: MutableState<Any?>,
        context: Context,
        latitude: Double?,
        longitude: Double?,
        title: String?,
        address: String?,
        trackerState: MutableState<Any?>,
        noticeState: MutableState<Any?>
    ) {
        this.mode = 2
        this.target = scope
        this.outputState = isBusy
        this.context = context
        this.payload = latitude
        this.subject = longitude
        this.callback = title
        this.auxiliary = address
        this.trackerState = trackerState
        this.noticeState = noticeState
    }

    /**
     * Mode 0 puts the dialog states in subject and callback and the request flag in payload,
     * unlike mode 1, where they sit in noticeState, payload and trackerState.
     */
    constructor(
        micPermission: PermissionState,
        context: Context,
        recordingFile: MutableState<Any?>,
        mediaRecorder: MutableState<Any?>,
        recordingStartTime: MutableLongState,
        isRecording: MutableState<Any?>,
        hasRequestedMic: MutableState<Any?>,
        dialogTitle: MutableState<Any?>,
        dialogMessage: MutableState<Any?>
    ) {
        this.mode = 0
        this.target = micPermission
        this.context = context
        this.outputState = recordingFile
        this.trackerState = mediaRecorder
        this.auxiliary = recordingStartTime
        this.noticeState = isRecording
        this.payload = hasRequestedMic
        this.subject = dialogTitle
        this.callback = dialogMessage
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val permissionState = target as PermissionState
                // With the permission granted a recording starts at once; otherwise the else
                // branch chooses between filling the settings-dialog texts and launching a new
                // request.
                if (permissionState.status.isGranted) {
                    val startTime = auxiliary as MutableLongState
                    // Each recording gets a new cache file named from the current millisecond,
                    // such as voice_123.aac at millisecond 123. The File is published to
                    // outputState before the recorder is set up.
                    val file = File(context.cacheDir, "voice_" + System.currentTimeMillis() + ".aac")
                    outputState.value = file
                    // The MediaRecorder(Context) constructor exists only from API 31 (S), so older
                    // devices use the deprecated no-argument constructor.
                    val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        MediaRecorder(context)
                    } else {
                        MediaRecorder()
                    }
                    // MediaRecorder needs this order: source, output format, encoder, output file,
                    // prepare, start. A wrong order or a device failure throws, and the catch then
                    // releases the recorder, clears the recorder state and deletes the file.
                    try {
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                        recorder.setOutputFile(file.absolutePath)
                        recorder.prepare()
                        recorder.start()
                        // The recorder, start time and isRecording flag are written only after
                        // start() returns, so a failed start never sets isRecording.
                        trackerState.value = recorder
                        startTime.longValue = System.currentTimeMillis()
                        noticeState.value = true
                    } catch (e: Exception) {
                        recorder.release()
                        trackerState.value = null
                        file.delete()
                        Toast.makeText(context, "录音启动失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val hasRequested = payload as MutableState<Any?>
                    // Before the first request shouldShowRationale is also false, so the stored
                    // flag tells "never asked" apart from "denied for good". On a first tap the
                    // flag is false and a request is made; on a later tap with the flag true and
                    // no rationale, the dialog texts are filled.
                    if ((hasRequested.value as Boolean) && !permissionState.status.shouldShowRationale) {
                        // 已请求过且不再显示说明，提示去系统设置开启
                        (subject as MutableState<Any?>).value = "需要麦克风权限"
                        (callback as MutableState<Any?>).value =
                            "发送语音消息需要使用麦克风。请在系统设置中允许星河访问麦克风。"
                    } else {
                        Log.d(
                            "WD_CRASH",
                            "麦克风权限未授权，发起请求，shouldShowRationale=${permissionState.status.shouldShowRationale}"
                        )
                        // The flag is set before the request launches, so the next tap after a
                        // permanent denial fills the settings-dialog texts.
                        hasRequested.value = true
                        permissionState.launchPermissionRequest()
                    }
                }
            }

            // The view model's onCameraAction runs on every tap in this mode, before any custom
            // callback or permission check.
            1 -> {
                (subject as ChatViewModel).onCameraAction()
                // A non-null onCameraClick takes over entirely: no permission check, Uri or launch
                // happens here.
                val onCameraClick = callback as (() -> Unit)?
                if (onCameraClick != null) {
                    onCameraClick.invoke()
                } else {
                    val permissionState = target as PermissionState
                    if (permissionState.status.isGranted) {
                        val launcher = auxiliary as ManagedActivityResultLauncher<Uri, Boolean>
                        try {
                            // The JPEG file in cacheDir is only named here, not created. Its path
                            // is wrapped in a content Uri so that another app can write to it.
                            val file = File(context.cacheDir, "chat_photo_" + System.currentTimeMillis() + ".jpg")
                            // The authority must match a FileProvider declared as packageName plus
                            // ".fileprovider" whose paths cover cacheDir. Otherwise getUriForFile
                            // throws IllegalArgumentException, which the catch turns into a toast.
                            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                            // photoUri gets the destination before launch, so the state already
                            // holds it while the camera runs.
                            outputState.value = uri
                            Log.d("WD_CRASH", "launchCamera: fileProvider uri=$uri")
                            launcher.launch(uri)
                        } catch (e: Exception) {
                            Log.e("WD_CRASH", "launchCamera: 创建 FileProvider Uri 失败", e)
                            Toast.makeText(context, "无法启动相机，请重试", Toast.LENGTH_SHORT).show()
                        }
                    } else if ((trackerState.value as Boolean) && !permissionState.status.shouldShowRationale) {
                        // 已请求过且不再显示说明，提示去系统设置开启
                        noticeState.value = "需要相机权限"
                        (payload as MutableState<Any?>).value =
                            "发送拍照图片需要使用相机。请在系统设置中允许星河访问相机。"
                    } else {
                        Log.d(
                            "WD_CRASH",
                            "相机权限未授权，发起请求，shouldShowRationale=${permissionState.status.shouldShowRationale}"
                        )
                        // This is the same first-request rule as mode 0, with trackerState as the
                        // request flag and noticeState and payload as the dialog title and
                        // message.
                        trackerState.value = true
                        permissionState.launchPermissionRequest()
                    }
                }
            }

            // The place's 收藏 (FavoriteToggleCoroutine: the busy flag, whether it is a favourite, its favourite's id).
            else -> if (!(outputState.value as Boolean)) {
                (target as CoroutineScope).launch {
                    // This runs only while outputState is false, so a tap during an ongoing toggle
                    // does nothing. The unpacked slots go to FavoriteToggleCoroutine inside the
                    // given scope.
                    FavoriteToggleCoroutine(
                        context,
                        payload as Double?,
                        subject as Double?,
                        callback as String?,
                        auxiliary as String?,
                        outputState as MutableState<Boolean>,
                        trackerState as MutableState<Boolean>,
                        noticeState as MutableState<Long?>
                    ).toggle()
                }
            }
        }
    }

}

/** Hold to talk (ChatScreenContent3's name for the recording branch, mode 0). */
@OptIn(ExperimentalPermissionsApi::class)
@Suppress("UNCHECKED_CAST")
internal fun startVoiceRecording(
    micPermission: PermissionState, context: Context, recordingFile: MutableState<File?>, mediaRecorder: MutableState<MediaRecorder?>,
    recordingStartTime: MutableLongState, isRecording: MutableState<Boolean>, hasRequestedMic: MutableState<Boolean>,
    dialogTitle: MutableState<String?>, dialogMessage: MutableState<String>
) = ChatMediaActions(
    micPermission, context, recordingFile as MutableState<Any?>, mediaRecorder as MutableState<Any?>, recordingStartTime,
    isRecording as MutableState<Any?>, hasRequestedMic as MutableState<Any?>, dialogTitle as MutableState<Any?>,
    dialogMessage as MutableState<Any?>
).invoke()

/** The attachment panel's camera (ChatScreenContent3's name for the photo branch, mode 1). */
@OptIn(ExperimentalPermissionsApi::class)
@Suppress("UNCHECKED_CAST")
internal fun takePhoto(
    viewModel: ChatViewModel, onCameraClick: (() -> Unit)?, cameraPermission: PermissionState, context: Context,
    photoUri: MutableState<Uri?>, cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>, hasRequestedCamera: MutableState<Boolean>,
    dialogTitle: MutableState<String?>, dialogMessage: MutableState<String>
) = ChatMediaActions(
    viewModel, onCameraClick, cameraPermission, context, photoUri as MutableState<Any?>, cameraLauncher,
    hasRequestedCamera as MutableState<Any?>, dialogTitle as MutableState<Any?>, dialogMessage as MutableState<Any?>
).invoke()
