package app.chat2

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.alderex.ui.im.ChatViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

/** 结束录音并发送语音（录音不足 1 秒时丢弃） */
private fun VoiceRecordStopper(vm: ChatViewModel, recorder: MutableState<MediaRecorder?>, startTime: MutableLongState,
                               outputFile: MutableState<File?>, recording: MutableState<Boolean>): () -> Unit = {
    val r = recorder.value
    if (r != null) {
        // Integer division truncates, so 1999 ms gives 1 and is sent, while 999 ms gives 0 and is
        // dropped.
        val duration = ((System.currentTimeMillis() - startTime.longValue) / 1000).toInt()
        // stop() can throw when almost nothing was recorded. The exception is swallowed so that
        // release and the state reset still run.
        try { r.stop() } catch (_: Exception) { }
        r.release()
        // Clearing the recorder makes a second call do nothing.
        recorder.value = null
        recording.value = false
        val f = outputFile.value
        if (f != null && f.exists() && duration >= 1) uploadAndSendVoice(vm, f.absolutePath, duration)
        // The file reference is cleared whether or not the voice was sent, but the file stays on
        // disk.
        outputFile.value = null
    }
}

/** 结束录音并进入语音转写编辑（录音不足 1 秒时丢弃） */
private fun VoiceTranscribeStopper(vm: ChatViewModel, recorder: MutableState<MediaRecorder?>, startTime: MutableLongState,
                                   outputFile: MutableState<File?>, recording: MutableState<Boolean>): () -> Unit = {
    val r = recorder.value
    if (r != null) {
        val duration = (System.currentTimeMillis() - startTime.longValue) / 1000
        try { r.stop() } catch (_: Exception) { }
        r.release()
        recorder.value = null
        recording.value = false
        val f = outputFile.value
        outputFile.value = null
        // The same one-second floor applies here, using Long seconds.
        if (f != null && f.exists() && duration >= 1L) {
            val path = f.absolutePath
            val holder = vm.memberRepository
            // The state is replaced outright, so the editor opens with a spinner before the upload
            // starts.
            holder.state.update {
                TranscribeEditState(duration, path, true, true, 0x4C)
            }
            // This runs on the holder's scope, so it can outlive the caller.
            holder.scope.launch { holder.transcribeVoice(path) }
        }
    }
}

/**
 * 按住说话：开始录音（ChatMediaActions 的录音分支：麦克风权限、AAC 文件、MediaRecorder）。
 * 未授权时先请求；已请求过且不再显示说明时，提示去系统设置开启。
 */
@OptIn(ExperimentalPermissionsApi::class)
internal fun startVoiceRecording(permission: PermissionState, context: Context, outputFile: MutableState<File?>,
                                 recorder: MutableState<MediaRecorder?>, startTime: MutableLongState, recording: MutableState<Boolean>,
                                 hasRequested: MutableState<Boolean>, dialogTitle: MutableState<String?>, dialogMessage: MutableState<String>) {
    if (!permission.status.isGranted) {
        if (hasRequested.value && !permission.status.shouldShowRationale) {
            dialogTitle.value = "需要麦克风权限"
            dialogMessage.value = "发送语音消息需要使用麦克风。请在系统设置中允许星河访问麦克风。"
        } else {
            hasRequested.value = true
            permission.launchPermissionRequest()
        }
        return
    }
    val file = File(context.cacheDir, "voice_" + System.currentTimeMillis() + ".aac")
    outputFile.value = file
    val r = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
    r.setAudioSource(MediaRecorder.AudioSource.MIC)
    r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
    r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
    r.setOutputFile(file.absolutePath)
    try {
        r.prepare()
        r.start()
        recorder.value = r
        startTime.longValue = System.currentTimeMillis()
        recording.value = true
    } catch (e: Exception) {
        r.release()
        recorder.value = null
        file.delete()
        Toast.makeText(context, "录音启动失败，请稍后重试", Toast.LENGTH_SHORT).show()
    }
}

/** 松手：结束录音并发送语音，或 [transcribe] 时进入语音转写编辑。 */
internal fun finishVoiceRecording(recorder: MutableState<MediaRecorder?>, startTime: MutableLongState, outputFile: MutableState<File?>,
                                  vm: ChatViewModel, recording: MutableState<Boolean>, transcribe: Boolean) =
    (if (transcribe) VoiceTranscribeStopper(vm, recorder, startTime, outputFile, recording)
    else VoiceRecordStopper(vm, recorder, startTime, outputFile, recording))()

/** 上滑取消：停止录音并删除录音文件。 */
internal fun cancelVoiceRecording(recorder: MutableState<MediaRecorder?>, outputFile: MutableState<File?>, recording: MutableState<Boolean>) {
    val r = recorder.value ?: return
    try { r.stop() } catch (_: Exception) { }
    r.release()
    recorder.value = null
    recording.value = false
    outputFile.value?.delete()
    outputFile.value = null
}
