/*
 * Draws a two-by-two grid of selectable theme cards, one per DrinkType in a fixed list.
 * ThemeGridPicker builds that list, splits it into two rows, and gives each card two things:
 * whether its type equals currentThemeType, and a click lambda that reports that type to
 * onThemeSelected. ThemeGridCard takes its palette from WhereDrunkColors for the card's own type
 * rather than the active theme, so each card previews its own colors. The caller holds the
 * selection; the picker reads currentThemeType and reports clicks.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.DrinkType
import app.theme.WhereDrunkColors

@Composable
internal fun ThemeGridCard(
    themeType: DrinkType,
    name: String,
    englishTag: String,
    description: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val colors = WhereDrunkColors.colorsFor(themeType)
    // Modifier order matters here. clip comes before background and clickable, so the fill and the
    // ripple stay inside the rounded corners. padding comes last, so it insets only the content
    // and the whole card stays tappable. A selected card gets a stronger tint (0.12 versus 0.07
    // alpha) and a 2dp primary border instead of a 1dp borderColor one.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(
                if (selected) colors.primary.copy(alpha = 0.12f)
                else colors.primary.copy(alpha = 0.07f)
            )
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) colors.primary else colors.borderColor,
                shape = RoundedCornerShape(16.dp)
            )
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {

        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // Solid circular swatch of the theme's primary color.
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(colors.primary)
            )
            Spacer(Modifier.height(10.dp))
            Text(
                name,
                fontSize = 16.sp,
                color = colors.primary,
                fontWeight = FontWeight.Bold
            )
            // The tag uses the primary color at 60% alpha, so it reads below the bold name.
            Text(
                englishTag,
                fontSize = 10.sp,
                color = colors.primary.copy(alpha = 0.6f),
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.5.sp
            )

            Spacer(Modifier.height(4.dp))
            Text(
                description,
                fontSize = 12.sp,
                color = colors.textSecondary
            )
        }

        // The badge is declared after the Column in the same Box, so it draws on top of the text
        // at the top-end corner, inside the card's 16dp padding. It appears only on the selected
        // card.
        if (selected) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(22.dp)
                    .clip(CircleShape)
                    .background(colors.primary),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription marks the check as decorative for accessibility
                // services.
                Icon(
                    Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = colors.textOnPrimary
                )
            }
        }
    }
}

@Composable
fun ThemeGridPicker(
    currentThemeType: DrinkType, appColors: AppThemeColors, onThemeSelected: (DrinkType) -> Unit
) {
    // Each entry holds a type, a display label, and a Pair of English tag and description. List
    // order fixes grid position: entries one and two form the top row, the rest the bottom row.
    val themes = listOf(
        Triple(DrinkType.STANDARD, "暖聚", "STANDARD" to "温暖柔和"), Triple(DrinkType.BEER, "麦聚", "BEER" to "金色活力"), Triple(
            DrinkType.BAIJIU, "华聚", "BAIJIU" to "典雅大气"
        ), Triple(DrinkType.WINE, "夜聚", "WINE" to "深邃优雅")
    )


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // take(2) keeps the first two entries. weight(1f) gives each card an equal share of
            // the row width left after the 12dp gap. For example, a 300dp row gives two 144dp
            // cards.
            themes.take(2).forEach { (type, label, tag) ->
                ThemeGridCard(
                    themeType = type,
                    name = label,
                    englishTag = tag.first,
                    description = tag.second,
                    selected = currentThemeType == type,
                    modifier = Modifier.weight(1f),
                    onClick = { onThemeSelected(type) }
                )
            }
        }

        // This matches the 12dp horizontal spacing, so row and column gutters are equal.
        Spacer(Modifier.height(12.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // drop(2) returns every entry from the third on, so this row holds BAIJIU and WINE. A
            // fifth entry would put three narrower cards here.
            themes.drop(2).forEach { (type, label, tag) ->
                ThemeGridCard(
                    themeType = type,
                    name = label,
                    englishTag = tag.first,
                    description = tag.second,
                    selected = currentThemeType == type,
                    modifier = Modifier.weight(1f),
                    onClick = { onThemeSelected(type) }
                )
            }
        }
    }
}
