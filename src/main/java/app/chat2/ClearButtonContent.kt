/*
 * Holds the search screen's shared states, helpers, scope and label so a composable can draw one
 * icon button. Its click is handled by a ChatActionRunner2 built from those same values, and its
 * icon comes from ClearSearchIconLambda2 with the theme colors.
 */
package app.chat2

import android.content.Context
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.cache.LocationHelper
import app.cache.PoiSearcher
import app.theme.AppThemeColors
import kotlinx.coroutines.CoroutineScope

/** Shows the clear button only while the query is not empty. */
class ClearButtonContent(
    private val query: MutableState<String>,
    private val selection: MutableState<*>,
    private val context: Context,
    private val locationHelper: LocationHelper,
    private val results: MutableState<*>,
    private val loading: MutableState<*>,
    private val error: MutableState<*>,
    private val expanded: MutableState<*>,
    private val location: MutableState<*>,
    private val address: MutableState<*>,
    private val scope: CoroutineScope,
    private val label: String,
    private val pinned: MutableState<*>,
    private val focused: MutableState<*>,
    private val poiSearcher: PoiSearcher,
    private val colors: AppThemeColors
) {

    @Composable
    operator fun invoke() {
        // Reading query.value during composition makes the button appear or vanish as the text
        // changes; an empty query draws nothing.
        if (query.value.length > 0) {
            // The colors go only to the icon, not to the click handler.
            IconButton(
                onClick = ChatActionRunner2(
                    query, selection, context, locationHelper, results, loading, error, expanded, location, address, scope, label, pinned, focused, poiSearcher),
                content = { ClearSearchIconLambda2(colors).invoke() }
            )
        }
    }
}
