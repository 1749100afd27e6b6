/*
 * Lays out the VIP purchase bottom sheet: header, plan cards, optional upgrade and renewal
 * banners, payment-channel and auto-renew choices, and a footer button. The caller owns the
 * selection state as MutableState holders. Child selectors only receive the current values and
 * lambdas that write back into those holders. Confirming hides the sheet through the given
 * coroutine scope and reports the chosen channel and auto-renew flag to onConfirm.
 */
package app.vip.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alderex.data.remote.model.VipPlanResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.VipPurchaseSheetContent(
    currentLevel: Int,
    title: String,
    benefitItems: List<VipBenefitItem>,
    hasDiscount: Boolean,
    showBenefits: Boolean,
    plans: List<VipPlanResponse>,
    accentColor: Color,
    selectedPlanId: MutableState<Long?>,
    renewDays: Int,
    days: Int,
    targetLevel: Int,
    upgradePrice: Int,
    plan: VipPlanResponse?,
    paymentChannel: MutableState<String>,
    autoRenew: MutableState<Boolean>,
    scope: CoroutineScope,
    sheetState: SheetState,
    onConfirm: (String, Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        PurchaseHeader(currentLevel, title, benefitItems, hasDiscount, showBenefits)

        Spacer(modifier = Modifier.height(20.dp))

        // Tapping a card stores its id in selectedPlanId. The plan argument comes from the caller,
        // so this function never looks the selection up itself.
        PurchasePlanCards(
            plans,
            selectedPlanId.value,
            accentColor,
            { selectedPlanId.value = it }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The conversion banner needs a discount plus positive remaining and plan days. For
        // example, renewDays 0 hides it even when hasDiscount is true.
        if (hasDiscount && renewDays > 0 && days > 0) {
            UpgradeConversionBanner(targetLevel, currentLevel, renewDays, days, upgradePrice, accentColor)
            Spacer(modifier = Modifier.height(16.dp))
        }

        // 续费说明
        if (showBenefits && plan != null) {
            // Renewal details need a concrete plan, so this banner stays hidden until one is
            // passed in.
            RenewInfoBanner(plan, accentColor)
            Spacer(modifier = Modifier.height(16.dp))
        }

        // 支付方式
        PaymentChannelSelector(
            paymentChannel.value,
            accentColor,
            { paymentChannel.value = it }
        )

        Spacer(modifier = Modifier.height(10.dp))

        // 自动续费
        AutoRenewOption(
            autoRenew.value,
            accentColor,
            { autoRenew.value = it }
        )

        Spacer(modifier = Modifier.height(12.dp))

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.15f)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // 底部按钮
        PurchaseFooter(
            plan,
            benefitItems,
            hasDiscount,
            renewDays,
            days,
            upgradePrice,
            autoRenew.value,
            {
                // Hiding is launched rather than awaited, so onConfirm runs at once without
                // waiting for the sheet animation.
                scope.launch { sheetState.hide() }
                // Reads the state at click time, so the latest channel and auto-renew choice are
                // reported.
                onConfirm(paymentChannel.value, autoRenew.value)
            }
        )
    }
}
