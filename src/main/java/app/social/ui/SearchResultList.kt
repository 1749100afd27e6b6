/*
 * Shows each string in results as a full-width tappable row in the theme's primary text colour,
 * calling onClick with that string. An empty list draws an empty Column.
 */
package app.social.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors.LocalThemeColors

/** A search's results as lines of text; a tap hands the line on (ComposableSwitchLambda's kind 0). */
@Composable
fun searchResultList(results: List<String>, onClick: (String) -> Unit) {
    val colors = LocalThemeColors.current
    Column {
        // A plain Column composes every row at once, with no keys. Duplicate strings each get
        // their own row.
        results.forEach { result ->
            Text(result, Modifier.fillMaxWidth().clickable { onClick(result) }.padding(horizontal = 16.dp, vertical = 12.dp), color = colors.textPrimary)
        }
    }
}
