/*
 * Draws a bold white retry-payment label inside a Row, exposed both as a RowScope extension and as
 * a composable lambda object.
 */
package app.vip.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.RetryPayButtonLabel() {
    Text(
        "重新支付",
        color = Color.White,
        fontWeight = FontWeight.Bold
    )
}

/** The label as one composable lambda, the instance VipContentSingletons holds. */
internal object RetryPayButtonLabel : @Composable (RowScope) -> Unit {
    /**
     * Hands the lambda call to the RowScope extension so both forms render the same text.
     */
    @Composable
    override fun invoke(scope: RowScope) = scope.RetryPayButtonLabel()
}
