package app.chat2

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 计时器：在 recording 为 true 时每秒递增计时值，recording 变为 false 后停止。
 */
internal class RecordingTimerCoroutine(
	private val recording: MutableState<Boolean>,
	private val elapsedSeconds: MutableLongState
) {
	/** 启动计时器。只在 recording 为 true 时执行，并先将计时归零。 */
	suspend fun tick() {
		// A call while not recording leaves the last count.
		if (!recording.value) return
		elapsedSeconds.longValue = 0
		while (recording.value) {
			// Counts only full seconds, so stopping mid-second adds nothing.
			delay(1000)
			elapsedSeconds.longValue++
		}
	}
}
