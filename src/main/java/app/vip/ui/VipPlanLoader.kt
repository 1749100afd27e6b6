/*
 * Fetches VIP plans and benefits in two concurrent jobs, uses cached data when a fetch fails, and
 * then publishes the result to the view model's UI state. Both jobs write to shared local
 * variables and are joined before those variables are read. The plans are then grouped by level,
 * and a level and a plan are chosen that stay valid for the new data.
 */
package app.vip.ui

import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.data.remote.model.VipPlanResponse
import com.alderex.ui.vip.VipViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class VipPlanLoader(
    private val viewModel: VipViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.uiState.update {
            it.copy(isLoading = true, error = null)
        }

        var plans = emptyList<VipPlanResponse>()
        var benefits: VipBenefitsResponse? = null
        var usedOfflineData = false
        var offlineNotice = ""
        var plansError: String? = null

        // The result of clearBenefits is used as the plan list; on failure, cached plans mark the
        // data as offline, otherwise the message becomes the plans error.
        val plansJob = scope.launch {
            runCatching { viewModel.vipRepository.clearBenefits().getOrThrow() }
                .onSuccess {
                    plans = it
                }
                .onFailure {
                    val cached = VipDataCache.getAll()
                    if (cached != null) {
                        plans = cached.first
                        usedOfflineData = true
                        offlineNotice = it.message ?: offlineNotice
                    } else {
                        plansError = it.message ?: ""
                    }
                }
        }
        // If the fetch fails and the cache is empty, benefits stays null and later replaces the
        // benefits held in state.
        val benefitsJob = scope.launch {
            runCatching { viewModel.vipRepository.syncBenefits().getOrThrow() }
                .onSuccess { benefits = it }
                .onFailure {
                    val cached = VipDataCache.getAll()
                    if (cached != null) {
                        benefits = cached.second
                    }
                }
        }

        plansJob.join()
        benefitsJob.join()

        // Only fresh, non-empty plans are cached, paired with the benefits already in state when
        // no fresh benefits arrived.
        if (!usedOfflineData && plans.isNotEmpty()) {
            VipDataCache.setAll(plans, benefits ?: viewModel.uiState.value.benefits)
        }

        val grouped = plans.groupBy { it.level }
        val rawLevelMap = mapOf(
            1 to (grouped[1] ?: emptyList()),
            2 to (grouped[2] ?: emptyList()),
            3 to (grouped[3] ?: emptyList()),
        )
        val currentVipLevel = benefits?.vipLevel ?: 0
        // With VIP level 2 and plans only in levels 1 and 3, this gives {3}; the order of mapOf is
        // kept, so first() is the lowest level.
        val availableLevels =
            rawLevelMap
                .filterValues { it.isNotEmpty() }
                .filterKeys { it >= currentVipLevel }
                .keys
                .toSet()
        val state = viewModel.uiState.value
        val currentLevel = state.selectedLevel
        // Keep the current level if it still has plans, else fall back to the lowest reachable level
        val defaultLevel = when {
            currentLevel in availableLevels -> currentLevel
            availableLevels.firstOrNull() != null -> availableLevels.first()
            // When no reachable level has plans, this picks the lowest level from 1 to 3 at or
            // above the VIP level, even if it is empty; a VIP level above 3 is used as it is.
            rawLevelMap.keys.firstOrNull { it >= currentVipLevel } != null -> rawLevelMap.keys.firstOrNull { it >= currentVipLevel }!!
            currentVipLevel >= 1 -> currentVipLevel
            else -> 1
        }
        val plansForLevel = rawLevelMap[defaultLevel] ?: emptyList()
        // The previous plan is kept only if the chosen level contains it; otherwise the 30-day
        // plan is used, then the first plan, and null if the level has none.
        val selectedPlanId =
            state.selectedPlanId
                ?.takeIf { selected -> plansForLevel.any { it.id == selected } }
                ?: plansForLevel.find { it.durationDays == 30 }?.id
                ?: plansForLevel.firstOrNull()?.id
        // With offline data, error holds the notice, which is empty when the exception had no
        // message.
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                plansGrouped = rawLevelMap,
                benefits = benefits,
                error = if (usedOfflineData) offlineNotice else plansError,
                selectedLevel = defaultLevel,
                selectedPlanId = selectedPlanId,
            )
        }
    }
}
