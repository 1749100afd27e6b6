package myparty

import androidx.compose.runtime.Composable

class ActionBarLambda(
    private val `$index`: Int,
    private val `$label`: String,
    private val `$color`: Long,
    private val `$size`: Int
) {
    @Composable
    operator fun invoke() {
        InviteStatText(
            label = `$label`,
            index = `$index`,
            size = `$size`,
            color = `$color`
        )
    }
}
