package app.chat2

import androidx.compose.runtime.Composable

@Composable
fun SwitchableComposeLambda(
    variant: Int,
    number: Int?,
    amount: Long
) {
    // Only variant 0 selects BurnAfterReadIndicator; every other value gets
    // burnAfterReadIndicator.
    when (variant) {
        0 -> BurnAfterReadIndicator(number, amount)
        else -> burnAfterReadIndicator(number, amount)
    }
}
