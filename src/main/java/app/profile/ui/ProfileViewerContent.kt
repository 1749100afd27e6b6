/*
 * Draws the body of a visitor screen inside a Box: a spinner during the first load, an empty-state
 * message, or a lazy list of viewers. Reading uiState inside content ties the choice of branch to
 * the current state on every composition. The empty state depends on the VIP level: free users get
 * a prompt and a button wired to onUnlockClick, and other users get a message built from the view
 * window. The list rows come from LazyColumnContent, which is cached with remember. The class is
 * also a Function3, so it can be passed where a BoxScope composable lambda is expected, and invoke
 * forwards to content.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.ProfileViewerVO

class ProfileViewerContent(
    /** Theme colors of the parent screen. */
    val colors: AppThemeColors,
    val uiState: State<ProfileViewerUiState>,
    val onUnlockClick: () -> Unit,
    val listModel: MutableState<String>,
    val expandedState: MutableState<Boolean>,
    val filterState: MutableState<ProfileViewerVO?>,
) : Function3<BoxScope, Composer, Int, Unit> {
    /**
     * Reading uiState.value here subscribes this composition to the state, so any change to it
     * runs the when below again.
     */
    val content: @Composable BoxScope.() -> Unit = {
        val state = uiState.value
        when {
            // The spinner shows only while loading with no viewers yet. A reload that already has
            // viewers skips both branches and reaches the list. Example: isLoading true with 3
            // viewers goes to else, so the list stays visible.
            state.isLoading && state.viewers.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            // This case is checked after the spinner case, so empty results that are still loading
            // keep the spinner.
            state.isEmpty && !state.isLoading -> {
                // A level of 0 or less counts as free.
                val isFree = state.currentVipLevel <= 0
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                        Icon(
                            Icons.Default.Visibility, null,
                            modifier = Modifier.size(64.dp),
                            tint = colors.textSecondary.copy(alpha = 0.4f),
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        if (isFree) {
                            Text(
                                text = "开通VIP查看谁看过你",
                                color = colors.textSecondary,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            // clip comes before background and clickable, so both the fill and the
                            // touch area take the rounded shape. Padding comes last, so the space
                            // around the label is still clickable.
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(colors.primary)
                                    .clickable(onClick = onUnlockClick)
                                    .padding(horizontal = 20.dp, vertical = 8.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                Text(
                                    text = "立即开通 VIP",
                                    color = colors.textOnPrimary,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        } else {
                            // The result of formatRecentTime is used as the opening text of the
                            // message.
                            val rangeLabel = formatRecentTime(state.viewWindowHours)
                            Text(
                                text = "${rangeLabel}还没有人来访问过哦",
                                color = colors.textSecondary,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = "完善资料，让更多人来看你",
                                color = colors.textSecondary.copy(alpha = 0.6f),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
            else -> {
                val viewerCount: Int = state.viewers.size
                val vipLevel: Int = state.currentVipLevel
                // Levels 1 to 3 map to their labels. Any other value, including 0 or anything
                // above 3, gets the free label.
                val vipName: String = when (vipLevel) { 1 -> "V1"; 2 -> "V2"; 3 -> "V3"; else -> "免费" }
                val rangeLabel = formatRecentTime(state.viewWindowHours)
                val summaryText = "${rangeLabel}访客"

                // remember rebuilds the LazyColumn content lambda only when one of these keys
                // changes. uiState is the State object itself, so a change to its value alone does
                // not rebuild the lambda and the cached one is reused. Example: a new viewer
                // changes viewerCount, which does rebuild it.
                val listContent = remember(
                    viewerCount, vipName, vipLevel, uiState, onUnlockClick, colors, summaryText,
                    listModel, expandedState,
                ) {
                    LazyColumnContent(
                        vipLevel, viewerCount, vipName,
                        onUnlockClick,
                        uiState,
                        colors,
                        summaryText,
                        listModel,
                        expandedState,
                        filterState,
                    )
                }
                // fillMaxSize comes before background, so the theme background fills the whole
                // area behind the rows.
                LazyColumn(
                    modifier = Modifier.fillMaxSize().background(colors.background),
                    content = listContent,
                )
            }
        }
    }

    /**
     * The caller's composer and change flags are passed to content unchanged, so composition runs
     * exactly as if content had been called directly.
     */
    override fun invoke(p1: BoxScope, p2: Composer, p3: Int) {
        // A composable lambda compiles to a function that also takes the composer and change flags
        @Suppress("UNCHECKED_CAST")
        (content as Function3<BoxScope, Composer, Int, Unit>).invoke(p1, p2, p3)
    }

}
