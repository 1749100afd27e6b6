package app.vip.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alderex.data.remote.model.VipPlanResponse

/** One VIP plan's card in the given colour (app/social/ui/DelegatingComposable's other kind); VipPlanCardContent draws it. */
@Composable
fun VipPlanCard(plan: VipPlanResponse, color: Color) {
    Card(shape = RoundedCornerShape(12.dp), border = BorderStroke(1.dp, color)) { VipPlanCardContent(plan, true, color) }
}
