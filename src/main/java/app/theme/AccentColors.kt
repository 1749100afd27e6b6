package app.theme

import androidx.compose.ui.graphics.Color

/** The accent VipIconLambda tints with: the standard palette's primary (WhereDrunkColors). */
object AccentColors {
    val primary = Color(0xFFD4A574)
}
