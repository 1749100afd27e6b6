/*
 * Loads the app config and the VIP benefits at the same time, waits for both, and writes the
 * results into the view model's UI state in a single copy. Because both loads run inside
 * coroutineScope, a failure in either one cancels the other and is thrown out of load, so the
 * state is left untouched.
 */
package app.profile.ui

import com.alderex.ui.profile.SettingsViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.math.max

internal class VipStatusLoader(
    private val viewModel: SettingsViewModel,
    private val forceRefresh: Boolean
) {
    suspend fun load() {
        coroutineScope {
            val loadConfigAsync = async { viewModel.loadAppConfig(forceRefresh) }
            val vipBenefitsAsync = async { viewModel.loadVipBenefits() }

            val config = loadConfigAsync.await()
            val vipBenefits = vipBenefitsAsync.await()

            // -1 marks an expiry time that could not be parsed
            val remainingDays = if (vipBenefits?.isVip == true && vipBenefits.expireTime != null) {
                try {
                    val expireTime = java.time.LocalDateTime.parse(
                        vipBenefits.expireTime,
                        java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                    )
                    // DAYS.between counts whole days and truncates, so an expiry 10.5 days ahead
                    // yields 10; an expiry already in the past gives a negative count, which max
                    // clamps to 0.
                    val days = java.time.temporal.ChronoUnit.DAYS.between(
                        java.time.LocalDateTime.now(),
                        expireTime
                    ).toInt()
                    max(0, days)
                } catch (_: Exception) {
                    -1
                }
            } else {
                0
            }

            viewModel._uiState.value = viewModel._uiState.value.copy(
                coolingOffDays = config.coolingOffDays,
                dataRetentionDays = config.dataRetentionDays,
                isVip = vipBenefits?.isVip == true,
                vipLevelName = vipBenefits?.levelName ?: "",
                vipRemainingDays = remainingDays
            )
        }
    }
}
