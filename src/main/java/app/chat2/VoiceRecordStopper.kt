/*
 * Ends a MediaRecorder held in Compose state, then sends the clip, starts transcription, or
 * deletes it. finishVoiceRecording picks one of two stopper lambdas and runs it at once. Each path
 * stops, releases and nulls the recorder before touching the file. A second call after that finds
 * a null recorder and does nothing.
 */
package app.chat2

import android.media.MediaRecorder
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

/** 结束录音并发送语音（录音不足 1 秒时丢弃） */
private fun VoiceRecordStopper(vm: ChatViewModel, recorder: MutableState<MediaRecorder?>, startTime: MutableLongState,
                               outputFile: MutableState<File?>, recording: MutableState<Boolean>): () -> Unit = {
    val r = recorder.value
    if (r != null) {
        // Integer division truncates, so 1999 ms gives 1 and is sent, while 999 ms gives 0 and is
        // skipped.
        val duration = ((System.currentTimeMillis() - startTime.longValue) / 1000).toInt()
        // stop() can throw, for example when almost nothing was recorded; it is ignored so
        // release() still runs.
        try { r.stop() } catch (_: Exception) { }
        r.release()
        recorder.value = null
        recording.value = false
        val f = outputFile.value
        // The file must still exist and last a whole second.
        if (f != null && f.exists() && duration >= 1) uploadAndSendVoice(vm, f.absolutePath, duration)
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
        // Same one-second rule as sending, here in Long seconds.
        if (f != null && f.exists() && duration >= 1L) {
            val path = f.absolutePath
            val holder = vm.memberRepository
            holder.state.update {
                TranscribeEditState(duration, path, true, true, 0x4C)
            }
            // Transcription runs in the holder's scope, so it is not tied to the caller that
            // released the button.
            holder.scope.launch { holder.transcribeVoice(path) }
        }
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
    // The clip is removed from disk, not just forgotten.
    outputFile.value?.delete()
    outputFile.value = null
}
