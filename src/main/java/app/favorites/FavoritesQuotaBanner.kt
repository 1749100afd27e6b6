package app.favorites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors

/** The favourites' quota notice (written from ContentLambda's call): the text [textRes]; a tap runs [onClick]. */
@Composable
fun FavoritesQuotaBanner(textRes: Int, onClick: () -> Unit) {
    Text(stringResource(textRes), color = LocalThemeColors.current.primary, fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp))
}
