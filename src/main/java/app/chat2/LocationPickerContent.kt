/*
 * Renders the body of a place picker as a column with three parts: an optional search row, a main
 * area, and a fading panel for the chosen place. The main area shows exactly one of four views: a
 * permission prompt, a loading spinner, an error with a retry button, or the place list. The order
 * of the checks sets their priority. Every piece of screen state arrives as a MutableState from
 * the caller and is handed on to the helper action and content objects, so a write to any state
 * read here recomposes this body.
 */
package app.chat2

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.alderex.R
import com.alderex.data.remote.model.PoiSelectionItem
import app.cache.LocationHelper
import app.cache.PoiSearcher
import androidx.activity.compose.ManagedActivityResultLauncher
import app.theme.AppThemeColors
import kotlinx.coroutines.CoroutineScope

// Body of the location picker screen, laid out inside the scaffold's padding.
class LocationPickerContent(
    private val searchEnabled: Boolean,
    private val colors: AppThemeColors,
    private val searchQuery: MutableState<String>,
    private val searchActive: MutableState<Boolean>,
    private val context: Context,
    private val locationSource: LocationHelper,
    private val searchFocus: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val locationReady: MutableState<Boolean>,
    private val pendingAddress: MutableState<String?>,
    private val suggestionList: MutableState<List<Any>>,
    private val scope: CoroutineScope,
    private val city: String,
    private val mapCenter: MutableState<Any?>,
    private val selectedPoi: MutableState<Any?>,
    private val poiRepository: PoiSearcher,
    private val selectedItem: MutableState<PoiSelectionItem?>,
    private val showSheet: MutableState<Boolean>,
    private val pickerLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val permissions: Array<String>,
    private val pickedLocation: MutableState<Any?>,
    private val onConfirm: (Any?, Any?, Any?, Any?) -> Unit,
    private val conversationId: String
) {

    /**
     * Called as a function with the scaffold's padding. It holds no state of its own, so every
     * call rebuilds the same tree from the current values of the shared states.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The padding is applied once to the outer column so the search row, main area and panel
        // all stay inside the scaffold's insets.
        Column(Modifier.fillMaxSize().padding(paddingValues)) {
            // When search is off, the row is never composed, and the permission prompt check below
            // ignores the query, suggestions, pending address and ready flag.
            if (searchEnabled) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The field takes the leftover row width through weight(1f), leaving the
                    // fixed-size submit button at the end.
                    OutlinedTextField(
                        value = searchQuery.value,
                        onValueChange = remember { { searchQuery.value = it } },
                        Modifier.weight(1f),
                        placeholder = { SearchFieldPlaceholder() },
                        leadingIcon = { SearchLeadingIcon(colors) },
                        trailingIcon = {
                            ClearButtonContent(
                                searchQuery, searchActive, context, locationSource, searchFocus, loading,
                                errorMessage, locationReady, pendingAddress, suggestionList, scope, city,
                                mapCenter, selectedPoi, poiRepository, colors
                            )()
                        },
                        singleLine = true,
                        shape = RoundedCornerShape(20.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = colors.primary,
                            unfocusedBorderColor = colors.borderColor
                        )
                    )
                    Spacer(Modifier.width(8.dp))
                    // The submit action object serves directly as the click handler. It gets the
                    // selection and sheet states alongside the search and location states.
                    Surface(
                        onClick = SearchSubmitAction(
                            searchQuery, poiRepository, context, locationSource, searchFocus, loading,
                            errorMessage, locationReady, pendingAddress, suggestionList, scope, city,
                            searchActive, mapCenter, selectedPoi, selectedItem, showSheet
                        ),
                        shape = RoundedCornerShape(10.dp),
                        color = colors.primary.copy(alpha = 0.12f)
                    ) {
                        SearchButtonIcon(colors)
                    }
                }
            }
            // Weight 1 gives this box all height left between the search row and the bottom panel.
            Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // Without location permission the prompt is shown, unless a search has been started or has results.
                // The permission is no state: the locating flag, read first, recomposes the prompt away once a
                // granted permission starts locating.
                val locating = loading.value
                // A result other than 0 (PERMISSION_GRANTED) for both fine and coarse location
                // means neither is granted. Either one granted skips the prompt. Example: with
                // search on and the query "cafe", the prompt is skipped even without permission,
                // and the loading, error or list view shows instead.
                if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 &&
                    ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0 &&
                    (!searchEnabled || (searchQuery.value.isBlank() && suggestionList.value.isEmpty() && pendingAddress.value == null && !locationReady.value))) {
                    Column(
                        Modifier.fillMaxSize().padding(32.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Decorative icon, so it has no content description. The neutral secondary
                        // tint separates this prompt from the error view's icon.
                        Icon(imageVector = Icons.Default.LocationOn, contentDescription = null, Modifier.size(48.dp), tint = colors.textSecondary)
                        Spacer(Modifier.height(12.dp))
                        // One of two prompt texts is chosen by searchEnabled. Without search, the
                        // prompt offers only the permission route.
                        Text(
                            text = if (searchEnabled) "开启定位可查看附近地点，也可以直接搜索地点" else "发送当前位置需要先开启定位权限",
                            color = colors.textSecondary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(Modifier.height(16.dp))
                        // The request action receives the launcher and the permission array so it
                        // can ask for them. It also gets the location states so it can continue
                        // once they are granted.
                        Button(
                            onClick = RequestLocationPermissionAction(
                                context, pickerLauncher, permissions, locationSource, searchFocus, loading,
                                errorMessage, locationReady, pendingAddress, suggestionList, scope, city,
                                searchActive, mapCenter, selectedPoi, poiRepository, pickedLocation
                            ),
                            content = { PermissionButtonContent() }
                        )
                    }
                } else if (locating) {
                    // Reached only with permission granted or search in use, and while the
                    // locating flag is true. It takes priority over any stale error message.
                    Column(
                        Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator()
                        Spacer(Modifier.height(12.dp))
                        Text(text = stringResource(R.string.location_loading), color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                    }
                } else if (errorMessage.value != null) {
                    Column(
                        Modifier.fillMaxSize().padding(32.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The icon is tinted with the error color to match the message below it.
                        Icon(imageVector = Icons.Default.LocationOn, contentDescription = null, Modifier.size(48.dp), tint = colors.statusError)
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = errorMessage.value ?: stringResource(R.string.location_error),
                            color = colors.statusError,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(Modifier.height(16.dp))
                        // The retry action gets the same location and search states as the initial
                        // request, but no launcher, because it only runs with permission already
                        // settled.
                        Button(
                            onClick = RetryLocationAction(
                                searchQuery, context, locationSource, searchFocus, loading, errorMessage,
                                locationReady, pendingAddress, suggestionList, scope, city, searchActive,
                                mapCenter, selectedPoi, poiRepository
                            ),
                            content = { RetryButtonContent() }
                        )
                    }
                } else {
                    // The list view is the fallback whenever no prompt, loading or error applies.
                    // An empty result still lands here.
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        content = remember(colors, searchEnabled) {
                            PoiListContent(searchActive, colors, showSheet, selectedItem, selectedPoi, searchEnabled, searchQuery, locationReady, pendingAddress, suggestionList)
                        }
                    )
                }
            }
            // The panel shows while an item is selected or the sheet flag is set. It fades in and
            // out, and it sits after the weighted box so it takes its height from the column's
            // bottom.
            AnimatedVisibility(
                visible = selectedItem.value != null || showSheet.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The panel receives the confirm callback and the conversation id, and it gets the
                // selection, sheet, map center and search states.
                SelectedPoiPanel(colors, onConfirm, conversationId, selectedItem, showSheet, selectedPoi, searchActive, mapCenter)
            }
        }
    }
}
