/*
 * Draws the decoration screen body inside a slot that hands in PaddingValues. While the ui state
 * reports loading it shows only a centred spinner. Otherwise it stacks a theme selector, a preview
 * of the current decoration and a two-column template grid. The theme row reads a separate
 * DrinkType state and writes through ThemeViewModel, while grid taps go to DecorationViewModel
 * through ActionLambda.
 */
package app.composables2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.grid.items
import app.ui.screens.ActionLambda
import app.theme.AppThemeColors
import app.theme.DrinkType
import com.alderex.ui.decoration.DecorationViewModel
import com.alderex.ui.theme.ThemeViewModel

/**
 * Slot content for the decoration screen: theme selector, current-decoration preview, and the
 * decoration template grid.
 */
class DecorationScreenContent(
    private val themeColors: AppThemeColors,
    private val themeState: State<DecorationUiState>,
    private val decorationState: State<DrinkType>,
    private val themeViewModel: ThemeViewModel,
    private val decorationViewModel: DecorationViewModel
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Reading themeState.value during composition subscribes this body to that state, so each
        // new DecorationUiState recomposes it and can switch between spinner and content.
        val state = themeState.value
        // isLoading wins over everything else: no selector, preview or grid is drawn while it is
        // true, even if templates are already present.
        if (state.isLoading) {
            // Padding comes before background here, so the colour fills only the area inside
            // paddingValues; the Column below uses the opposite order and also paints under the
            // padding.
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues).background(themeColors.background),
                contentAlignment = Alignment.Center
            ) { CircularProgressIndicator(color = themeColors.primary) }
        } else {
            // Children without weights are measured top to bottom, so the grid at the end gets
            // whatever height the headings, selector and preview leave.
            Column(
                modifier = Modifier.fillMaxSize().background(themeColors.background).padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "主题风格",
                    color = themeColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 8.dp)
                )
                // The highlighted theme comes from decorationState rather than the ui state, and a
                // tap only calls setThemeStyle with the chosen DrinkType, so the highlight moves
                // only when that state changes.
                ThemeSelector(
                    selected = decorationState.value,
                    onSelect = themeViewModel::setThemeStyle,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp, bottom = 16.dp)
                )
                CurrentDecorationPreview(
                    decoration = state.currentDecoration,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 8.dp)
                )
                Text(
                    text = "选择装扮",
                    color = themeColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp, bottom = 8.dp)
                )
                // contentPadding is start 16, top 0, end 16, bottom 16, so the first row sits
                // right under the heading. Keys are template ids, and lazy grids reject duplicate
                // keys, so ids in state.templates must be unique. A card is selected when its id
                // equals currentDecoration.templateId, and every card is disabled while isApplying
                // is true.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp, 0.dp, 16.dp, 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // A template above the user's VIP level opens the upgrade dialog; the others are applied (ActionLambda 1).
                    items(state.templates, key = { it.id }) { template ->
                        TemplateCard(
                            template, selected = template.id == state.currentDecoration.templateId, disabled = state.isApplying,
                            vipLevel = state.vipLevel, onClick = ActionLambda(template, decorationViewModel, themeState, 1),
                        )
                    }
                }
            }
        }
    }
}
