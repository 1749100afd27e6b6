/*
 * Renders the scan-add-friend body through a composable invoke that takes the scaffold padding. It
 * shows user info, then either a level picker (while isLoading) or a direct-request hint, then an
 * add button and a hint chosen by isScanMode. pressCount is shared state: the picker writes it,
 * and both the click action and the button content receive it. uiState's isAdding flag disables
 * the button while an add is in progress.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.alderex.R
import com.alderex.ui.social.ScanAddFriendViewModel
import app.theme.AppThemeColors as AppPalette

// Scrollable body of the scan-add-friend screen, laid out inside the scaffold padding.
internal class ScanAddFriendContent(private val friendCode: String, private val profileName: String, private val sourceId: Int?, private val isLoading: Boolean, private val isScanMode: Boolean, private val accentPalette: AppPalette, private val pressCount: MutableIntState, private val viewModel: ScanAddFriendViewModel, private val timeoutMillis: Long, private val scanToken: String, private val uiState: State<ScanAddFriendUiState>) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Scaffold padding is applied outside verticalScroll and the 16.dp padding inside it, so
        // the inner padding scrolls with the content.
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            UserInfoSection(profileName, friendCode, sourceId)
            Spacer(Modifier.height(24.dp))
            if (isLoading) {
                // remember keeps one lambda instance across recompositions. Picking a level stores
                // it in pressCount, so AddFriendClickAction and the button content see the chosen
                // value.
                LevelSelectionSection(pressCount.intValue, remember { { level: Int -> pressCount.intValue = level } })
                Spacer(Modifier.height(24.dp))
            } else {
                DirectRequestHint()
                Spacer(Modifier.height(24.dp))
            }
            // Reading uiState.value here subscribes this composable to the state, so the button
            // re-enables when isAdding turns false.
            Button(
                onClick = AddFriendClickAction(isScanMode, viewModel, timeoutMillis, scanToken, friendCode, pressCount),
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = !uiState.value.isAdding,
                shape = RoundedCornerShape(14.dp)
            ) {
                // this is the Button's RowScope, handed on so the content lays out in the button's
                // row.
                ScanAddFriendButtonContent(accentPalette, isScanMode, uiState, pressCount).invoke(this)
            }
            val bodySmall = MaterialTheme.typography.bodySmall
            // The line height is 1.6 times bodySmall's, so a 16.sp line height becomes 25.6.sp.
            Text(
                text = if (isScanMode) stringResource(R.string.social_scan_add_hint) else stringResource(R.string.social_profile_add_hint),
                modifier = Modifier.padding(bottom = 16.dp),
                color = accentPalette.textSecondary.copy(alpha = 0.4f),
                textAlign = TextAlign.Center,
                lineHeight = MaterialTheme.typography.bodySmall.lineHeight * 1.6f,
                style = bodySmall
            )
        }
    }

}
