/*
 * Builds the composable content for a values section: a heading, then four value cards laid out in
 * two equal-width columns. The returned lambda is an AnimatedVisibilityScope extension, so it runs
 * inside an animated-visibility container and takes its theme colors from the caller. Each card
 * gets a triple of a symbol string, a title and a description, with the title and description read
 * from string resources.
 */
package app.profile.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

/**
 * 核心价值观内容部分
 * 标题 + 两列价值卡片网格（左列前两项，右列其余）
 */
internal fun AboutContent(
    colors: AppThemeColors,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
    ) {
        // Heading text at 90% opacity of the on-primary color, with 12dp below it before the card
        // grid.
        Text(
            stringResource(R.string.about_values_title),
            modifier = Modifier.padding(bottom = 12.dp),
            color = colors.textOnPrimary.copy(alpha = 0.9f),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // Order matters here: the first two triples fill the left column and the rest fill the
        // right.
        val values = listOf(
            Triple(
                "\uD83C\uDFAF",
                stringResource(R.string.about_value_1_title),
                stringResource(R.string.about_value_1_desc),
            ),
            Triple(
                "\uD83D\uDD12",
                stringResource(R.string.about_value_2_title),
                stringResource(R.string.about_value_2_desc),
            ),
            Triple(
                "\uD83C\uDF77",
                stringResource(R.string.about_value_3_title),
                stringResource(R.string.about_value_3_desc),
            ),
            Triple(
                "\uD83C\uDF19",
                stringResource(R.string.about_value_4_title),
                stringResource(R.string.about_value_4_desc),
            ),
        )
        // The 12dp horizontal gap matches the vertical gap inside each column, so cards are evenly
        // spaced both ways.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Both columns use weight 1f, so they split the width left after the gap evenly.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                values.take(2).forEach { (emoji, title, desc) ->
                    ValueCard(emoji, title, desc)
                }
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // With four triples, take(2) gives items 0 and 1, and drop(2) gives items 2 and 3;
                // a fifth item would make this column longer than the left.
                values.drop(2).forEach { (emoji, title, desc) ->
                    ValueCard(emoji, title, desc)
                }
            }
        }
    }
}
