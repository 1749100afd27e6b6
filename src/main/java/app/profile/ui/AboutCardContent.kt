/*
 * Renders the about card body as one padded column. It shows a title in the palette's primary
 * color, three story paragraphs separated by 10dp spacers, a 14dp gap, four feature rows, another
 * 14dp gap and a tagline also in the primary color. Every text comes from string resources, so the
 * wording follows the locale while the order of blocks stays fixed here.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

/** 关于卡片内文：品牌故事段落、功能列表与标语。 */
@Composable
fun AboutCardContent(palette: AppThemeColors) {
    // The 24dp padding wraps the whole column, so every child, spacers included, sits inside it
    // and the tagline gets no other space below.
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 12dp bottom padding separates the title from the first paragraph without a separate
        // Spacer.
        Text(
            text = stringResource(R.string.about_story_title),
            color = palette.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(bottom = 12.dp)
        )

        // BrandStoryText and FeatureItem receive strings that are already resolved, and their
        // styling is set by those composables, not here.
        BrandStoryText(stringResource(R.string.about_story_p1))
        Spacer(modifier = Modifier.height(10.dp))
        BrandStoryText(stringResource(R.string.about_story_p2))
        Spacer(modifier = Modifier.height(10.dp))
        BrandStoryText(stringResource(R.string.about_story_p3))

        Spacer(modifier = Modifier.height(14.dp))

        FeatureItem(stringResource(R.string.about_feature_1))
        FeatureItem(stringResource(R.string.about_feature_2))
        FeatureItem(stringResource(R.string.about_feature_3))
        FeatureItem(stringResource(R.string.about_feature_4))

        Spacer(modifier = Modifier.height(14.dp))

        Text(
            text = stringResource(R.string.about_tagline),
            color = palette.primary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
