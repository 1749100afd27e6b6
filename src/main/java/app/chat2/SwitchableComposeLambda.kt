package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun SwitchableComposeLambda(
    variant: Int,
    number: Int?,
    amount: Long
) {
    // Only variant 0 selects BurnAfterReadIndicator; every other value gets the location bubble's
    // LocationBurnAfterReadIndicator. The colour comes as its packed value.
    when (variant) {
        0 -> BurnAfterReadIndicator(number, Color(amount.toULong()))
        else -> LocationBurnAfterReadIndicator(number, Color(amount.toULong()))
    }
}
