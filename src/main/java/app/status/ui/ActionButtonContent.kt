/*
 * Shows one TextButton that writes a shared Boolean state when clicked. A composeChar of 0 sets it
 * to true and uses one content lambda, and any other value sets it to false and uses the footer
 * content.
 */
package app.status.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// composeChar 为 0 时用于发布页，其余用于动态详情页
@Composable
public fun ActionButtonContent(
    composeChar: Int,
    clickState: MutableState<Boolean>
) {
    // Any nonzero value, negative ones included, goes to the else branch.
    when (composeChar) {
        0 -> TextButton(
            onClick = { clickState.value = true },
            content = ComposableLambdas.lambda2
        )
        else -> TextButton(
            onClick = { clickState.value = false },
            content = DialogComposables.footerLambda
        )
    }
}
