/*
 * Renders the VIP purchase screen from the current VipUiState and checks three cases in order: a
 * spinner while loading, a full-screen error with retry, or a scrolling column. The column always
 * shows the offline banner and status card. When levels exist it adds level tabs, plan cards,
 * benefits, the subscribe button and an order-records link; otherwise it shows an empty-state
 * message. Selections, ordering and retry go to VipViewModel, and navigation goes to the two
 * caller callbacks. Every read goes through uiState.value, so each recomposition works from the
 * latest snapshot.
 */
package app.vip.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.widgets.ErrorStateView
import app.compose.widgets.NetworkErrorKind
import app.compose.widgets.OfflineBanner
import com.alderex.ui.vip.VipViewModel

@Composable
internal fun VipScreenContent(
    paddingValues: PaddingValues,
    scrollState: androidx.compose.foundation.ScrollState,
    uiState: State<VipUiState>,
    viewModel: VipViewModel,
    onOrderClick: () -> Unit,
    onViewRecordsClick: () -> Unit
) {
    if (uiState.value.isLoading) {
        // Loading indicator
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
        // Returning early means nothing else is composed while loading, so the later branches
        // never see isLoading as true.
        return
    }

    // Error state when no plans are available
    if (uiState.value.error != null && uiState.value.plansGrouped.values.all { it.isEmpty() }) {
        // Reached only when an error is set and no group holds a plan; all returns true on an
        // empty map, so an error with no groups at all also lands here.
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // Only the offline flag picks the kind; every other error is shown as a server error.
            val errorKind = if (uiState.value.isOffline) {
                NetworkErrorKind.NETWORK_OFFLINE
            } else {
                NetworkErrorKind.SERVER_ERROR
            }
            // Retry reloads everything through the view model, and the state it publishes decides
            // which branch shows next.
            ErrorStateView.Render(
                errorKind,
                false,
                onRetry = { viewModel.loadAll() }
            )
        }
        // Skips the main column so the error view is the only content on screen.
        return
    }

    // Scroll position lives in the caller's ScrollState, so it is kept as this content recomposes.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Offline banner when showing stale cached data
        OfflineBanner(
            !uiState.value.isOffline,
            uiState.value.plansGrouped.isNotEmpty() && uiState.value.isOffline
        )

        // Current VIP status
        VipStatusCard(state = uiState.value)

        Spacer(modifier = Modifier.height(16.dp))

        // Only show tabs if there are levels available
        if (uiState.value.availableLevels().isNotEmpty()) {
            // VIP level tab pills
            VipLevelTabs(
                levels = uiState.value.availableLevels(),
                selectedLevel = uiState.value.selectedLevel,
                onSelect = { viewModel.selectLevel(it) }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Plan cards
            VipPlanCards(
                plans = uiState.value.selectedLevelPlans(),
                selectedPlanId = uiState.value.selectedPlanId,
                onSelect = { viewModel.selectPlan(it.id) }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Benefits table
            uiState.value.selectedPlan()?.let {
                // Benefits appear only when a plan is selected; null skips the table but keeps the
                // spacing around it.
                VipBenefitsTable(currentLevel = uiState.value.currentVipLevel(), level = uiState.value.selectedLevel, benefits = it)
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Subscribe button
            VipSubscribeButton(
                state = uiState.value,
                onSubscribe = { viewModel.createOrder(uiState.value) },
                onAgreementClick = onOrderClick
            )

            // Order-records link: clickable comes before padding, so the 12dp top padding is part
            // of the tap area.
            Text(
                text = "查看订单记录 →",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = onViewRecordsClick)
                    .padding(top = 12.dp)
            )

            Spacer(modifier = Modifier.height(32.dp))
        } else if (!uiState.value.isLoading) {
            // Empty state: no plans and not loading
            Box(
                modifier = Modifier.fillMaxWidth().padding(32.dp),
                contentAlignment = Alignment.Center
            ) {
                // Shown when availableLevels() is empty and the error screen did not take over,
                // for example when no error is set.
                Text("暂无可用套餐", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
