/*
 * Draws the publish-status form as one scrolling column: an image grid, a text field with a
 * toggleable emoji panel and a character counter, then the location, drunk level, visibility and
 * expiry sections, and a publish button. Fields are read from uiState.value, and edits go to
 * viewModel methods, so the screen keeps little state of its own; the emoji panel's open flag is
 * the local exception. isExpanded is shared: the location section's POI callback hands it to the
 * view model, and the POI sheet drawn after the column reads it and sets it to false on selection
 * or dismiss. The audit dialog and the POI sheet sit outside the scrolling column.
 */
package app.status.ui

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.coroutine.utils.requestLocationAccess
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.ui.status.PublishStatusViewModel

/**
 * Holds the view model, the state holders and the callbacks that invoke needs. onLike is a
 * launcher from an array of strings to a map of booleans; it is only passed on to
 * requestLocationAccess, together with tags and selectedImages.
 */
class PublishStatusContent(
    val theme: AppThemeColors,
    val viewModel: PublishStatusViewModel,
    val items: List<Uri>,
    val maxHeight: Dp,
    val context: Context,
    val onItemClick: () -> Unit,
    val uiState: State<PublishStatusUiState>,
    val onReply: () -> Unit,
    val onLike: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    val tags: Array<String>,
    val selectedImages: MutableState<Boolean>,
    val isExpanded: MutableState<Boolean>,
    val draftInput: MutableState<Boolean>,
    val isLoading: State<Boolean>,
    val comments: State<List<PoiSelectionItem>>
) {

    /**
     * paddingValues is applied to the outer column before the background and scroll, so the padded
     * margin stays outside the scrolling area.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Because this column scrolls vertically, any lazy child needs a bounded height, which is
        // why the grid below is capped with heightIn(max = maxHeight).
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(theme.background)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ========== 图片网格 ==========
            HorizontalDivider(thickness = 0.5.dp, color = theme.divider)
            Spacer(modifier = Modifier.height(8.dp))

            val userScrollEnabled = items.isEmpty()

            // Three fixed columns with 4dp gaps, at most maxHeight tall; the cells are produced by
            // publishGridContent from items and the click callbacks.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .heightIn(max = maxHeight),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                content = { publishGridContent(items, viewModel, theme, onItemClick, uiState, onReply) }
            )

            Text(
                text = "🍻 记录微醺时刻，让小聚相伴",
                color = theme.primary.copy(alpha = 0.6f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp)
            )

            // ========== 文字内容 ==========
            HorizontalDivider(thickness = 0.5.dp, color = theme.divider)
            // Open flag for the emoji panel, remembered so it survives recomposition; it starts
            // false, so the panel begins closed.
            val isShowExpand = remember { mutableStateOf(false) }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The field starts three lines tall and grows to six; longer text scrolls
                    // inside the field rather than growing it further.
                    val minLine = 3
                    val maxLine = 6
                    // The field shows uiState.value.content and forwards every edit to
                    // updateContent, so typed text only appears once the view model stores it;
                    // this file applies no length cap of its own.
                    OutlinedTextField(
                        value = uiState.value.content,
                        onValueChange = viewModel::updateContent,
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(
                            color = theme.textPrimary,
                            fontSize = 15.sp
                        ),
                        placeholder = { Text("记录微醺时刻…") },
                        singleLine = false,
                        maxLines = maxLine,
                        minLines = minLine,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = theme.textPrimary,
                            unfocusedTextColor = theme.textPrimary,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent
                        )
                    )

                    // The toggle callback is created once and cached in the composition, so
                    // IconButton keeps the same callback.
                    val onToggleExpand = remember { { isShowExpand.value = !isShowExpand.value } }
                    // Drawn in the same Box, aligned to the top end, so the 36dp button overlaps
                    // the field's corner; SentimentIcon gets the open flag so it can reflect the
                    // panel state.
                    IconButton(
                        onClick = onToggleExpand,
                        modifier = Modifier
                            .align(alignment = Alignment.TopEnd)
                            .size(36.dp),
                        content = { SentimentIcon(isShowExpand, theme) }
                    )
                }
                // 表情展开
                AnimatedVisibility(
                    visible = isShowExpand.value,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                    content = { AnimatedColumnContent(viewModel, uiState) }
                )

            }

            // Shows the current length against 200, e.g. 57 characters give "57/200"; length
            // counts UTF-16 units, so some emoji add 2.
            Text(
                text = "${uiState.value.content.length}/200",
                color = theme.textSecondary,
                fontSize = 12.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                textAlign = TextAlign.End
            )

            // ========== 位置 ==========
            HorizontalDivider(thickness = 0.5.dp, color = theme.divider)
            // The second argument is true only when both latitude and longitude are non-null; one
            // missing coordinate counts as no location. The last two lambdas start location access
            // and open the POI sheet.
            PublishStatusComponents.locationSection(
                uiState.value.locationName,
                uiState.value.latitude != null && uiState.value.longitude != null,
                uiState.value.isLoadingLocation,
                viewModel::updateLocationName,
                { requestLocationAccess(context, viewModel, onLike, tags, selectedImages) },
                { viewModel.openPoiSheet(isExpanded, draftInput) }
            )


            // ========== 醉意 ==========
            HorizontalDivider(thickness = 0.5.dp, color = theme.divider)
            // The current drunk level is passed in and changes go straight to setDrunkLevel.
            PublishStatusComponents.drunkLevelSection(
                uiState.value.drunkLevel,
                viewModel::setDrunkLevel
            )

            // ========== 微醺范围 ==========
            HorizontalDivider(thickness = 0.5.dp, color = theme.divider)
            // Visibility and hide-location are edited together here; each change goes to its own
            // view model setter.
            PublishStatusComponents.visibilitySection(
                uiState.value.visibility,
                0,
                viewModel::setVisibility,
                viewModel::setHideLocation,
                uiState.value.hideLocation
            )

            // ========== 有效期 ==========
            HorizontalDivider(thickness = 0.5.dp, color = theme.divider)
            // The chosen expiry in hours comes from uiState, and a new choice goes to
            // setExpireHours.
            PublishStatusComponents.expireSection(
                uiState.value.expireHours,
                viewModel::setExpireHours
            )

            // The publish button below is enabled only while uiState.value.canPublish is true;
            // when disabled it uses the theme primary colour at 40% alpha, read from
            // LocalThemeColors rather than the theme field.
            Spacer(modifier = Modifier.height(24.dp))
            // ========== 发布按钮 ==========
            Button(
                onClick = viewModel::publishStatus,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 16.dp),
                enabled = uiState.value.canPublish,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = WhereDrunkColors.LocalThemeColors.current.primary,
                    disabledContainerColor = WhereDrunkColors.LocalThemeColors.current.primary.copy(
                        alpha = 0.4f
                    )
                ),
                content = { PublishButtonContent2(theme, uiState) }
            )
            Spacer(modifier = Modifier.height(32.dp))
        }

        // ========== 审核结果弹窗 ==========
        if (uiState.value.showAuditDialog) {
            // Shown only while showAuditDialog is true; both callbacks are resetPublish, so either
            // dialog action ends the same way.
            PublishStatusComponents.auditDialog(
                uiState.value.auditState,
                uiState.value.auditRejectReason,
                viewModel::resetPublish,
                viewModel::resetPublish
            )
        }

        // 定位选point
        val isExpandedValue = isExpanded.value
        // The sheet's inputs are read here, so a change to isExpanded, isLoading or comments
        // recomposes this part.
        val isLoadingValue = isLoading.value
        val commentList = comments.value
        // Picking a POI first passes it to selectPoi and then sets isExpanded to false, closing
        // the sheet.
        val publishLambda = { item: PoiSelectionItem -> viewModel.selectPoi(item); isExpanded.value = false }
        // This uses the same remember-once pattern as the emoji toggle. The dismiss callback stays
        // stable across recompositions.
        val onDismiss = remember { { isExpanded.value = false } }
        // Drawn after the column, so it is not part of the scroll; it receives the open flag,
        // loading flag, POI list and the select and dismiss callbacks.
        PoiSelectionSheet(
            isExpandedValue,
            isLoadingValue,
            commentList,
            publishLambda,
            onDismiss
        )
    }

}
