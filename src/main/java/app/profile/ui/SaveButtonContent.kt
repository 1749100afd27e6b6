/*
 * Shows a save button that, when enabled and tapped, sends the seven edited profile fields from
 * their MutableState holders to viewModel.updateProfile. Each text field passes through ifBlank,
 * so an empty or whitespace-only entry becomes null, while the gender label is mapped to a fixed
 * code.
 */
package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.theme.AppThemeColors
import com.alderex.ui.profile.ProfileViewModel

@Composable
internal fun RowScope.SaveButtonContent(
    enabled: Boolean,
    viewModel: ProfileViewModel,
    nicknameState: MutableState<String>,
    avatarState: MutableState<String>,
    genderState: MutableState<String>,
    birthdayState: MutableState<String>,
    bioState: MutableState<String>,
    phoneState: MutableState<String>,
    emailState: MutableState<String>,
    uiState: AppThemeColors,
    scrollState: androidx.compose.runtime.State<Int>,
) {
    TextButton(
        onClick = {
            viewModel.updateProfile(
                nickname =
                    nicknameState.value.ifBlank {
                        // ifBlank passes non-blank text untrimmed, so " Bob " is sent as is, while
                        // "   " becomes null.
                        null
                    },
                avatarUrl =
                    avatarState.value.ifBlank {
                        null
                    },
                gender =
                    when {
                        // Only the two exact labels map to codes: "男" gives "male" and "女" gives
                        // "female".
                        genderState.value == "男" -> {
                            "male"
                        }

                        genderState.value == "女" -> {
                            "female"
                        }

                        else -> {
                            // Any other value, including an empty or padded label, sends null for
                            // gender.
                            null
                        }
                    },
                birthday =
                    birthdayState.value.ifBlank {
                        null
                    },
                bio =
                    bioState.value.ifBlank {
                        null
                    },
                phone =
                    phoneState.value.ifBlank {
                        null
                    },
                email =
                    emailState.value.ifBlank {
                        null
                    },
            )
        },
        enabled = enabled,
    ) {
    }
}
