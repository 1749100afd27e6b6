/*
 * Counts down to a QR code's expiry time once per second and writes the remaining seconds into the
 * view model's state, then marks the code expired and asks for a new one. If the time can't be
 * parsed, a fixed 120-second countdown runs instead.
 */
package app.social.ui

import com.alderex.ui.social.QrcodeViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import java.time.format.DateTimeFormatter

/** 二维码过期倒计时；过期时间无法解析时按 120 秒倒计时。到 0 后标记过期并调用 refreshQrcode()。 */
internal class QrcodeCountdown(private val viewModel: QrcodeViewModel, private val expireTime: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            // The parsed time carries no zone, so it is taken as being in the device's default
            // zone.
            val expireDateTime = java.time.LocalDateTime.parse(expireTime, formatter)
                .atZone(java.time.ZoneId.systemDefault())
            while (true) {
                // 作用域已取消时直接结束，不标记过期
                if (!scope.isActive) return
                val now = java.time.ZonedDateTime.now()
                val duration = java.time.Duration.between(now, expireDateTime)
                if (duration.isNegative || duration.isZero) {
                    break
                }
                // Whole seconds are truncated, so 4.7 s left shows as 4.
                val remainingSeconds = duration.seconds.toInt()
                viewModel.state.update { it.copy(remainingSeconds = remainingSeconds, isExpired = false) }
                delay(1000)
            }
            viewModel.state.update { it.copy(remainingSeconds = 0, isExpired = true) }
            viewModel.refreshQrcode()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.state.update { it.copy(remainingSeconds = 120, isExpired = false) }
            var remainingSeconds = 120
            while (scope.isActive && remainingSeconds > 0) {
                delay(1000)
                remainingSeconds--
                viewModel.state.update { it.copy(remainingSeconds = remainingSeconds) }
            }
            // Expiry and refreshQrcode() run only if the scope outlived the whole countdown.
            if (scope.isActive) {
                viewModel.state.update { it.copy(remainingSeconds = 0, isExpired = true) }
                viewModel.refreshQrcode()
            }
        }
    }
}
