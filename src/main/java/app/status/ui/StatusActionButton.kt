/*
 * Renders a text button labelled with PartyTagContent in the given theme. Kind 0 uses tag 6 and
 * calls hideSharePanel, and any other kind uses tag 7 and calls hideMenu. Both buttons only
 * forward the tap to StatusDetailViewModel.
 */
package app.status.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

import com.alderex.ui.status.StatusDetailViewModel

    class StatusActionButton(private val viewModel: StatusDetailViewModel, private val theme: AppThemeColors, private val kind: Int) {
        @Composable
        operator fun invoke() {
            when (kind) {
                0 -> {
                    TextButton(
                        onClick = { viewModel.hideSharePanel() },
                        content = {
                            PartyTagContent(6, theme)
                        }
                    )
                }
                else -> {
                    TextButton(
                        onClick = { viewModel.hideMenu() },
                        content = {
                            PartyTagContent(7, theme)
                        }
                    )
                }
            }
        }
    }
