/*
 * Passes all nineteen parameters unchanged to ProfileScreen, so calling it composes ProfileScreen
 * again with the same callbacks, flag values and view model.
 */
package app.profile.ui

import androidx.compose.runtime.Composable

import com.alderex.ui.profile.ProfileViewModel

// 以捕获的参数重新调用 ProfileScreen
@Composable
fun EditProfileRestartAction(
    onNavigateBack: () -> Unit,
    onSaveClick: () -> Unit,
    onNicknameChange: () -> Unit,
    onGenderChange: () -> Unit,
    onBirthdayChange: () -> Unit,
    onSignatureChange: () -> Unit,
    onCityChange: () -> Unit,
    onDrinkChange: () -> Unit,
    onAlcoholChange: () -> Unit,
    onSmokingChange: () -> Unit,
    onPetChange: () -> Unit,
    onHobbyChange: () -> Unit,
    onPhotoClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onDismissDialog: () -> Unit,
    flags: Int,
    onRetry: () -> Unit,
    scrollFlags: Int,
    viewModel: ProfileViewModel
) {
    // Arguments go by position, so their order must match ProfileScreen's parameter list. Two
    // callbacks of the same function type can be swapped and still compile, while routing the
    // wrong action.
    ProfileScreen(
        onNavigateBack,
        onSaveClick,
        onNicknameChange,
        onGenderChange,
        onBirthdayChange,
        onSignatureChange,
        onCityChange,
        onDrinkChange,
        onAlcoholChange,
        onSmokingChange,
        onPetChange,
        onHobbyChange,
        onPhotoClick,
        onAvatarClick,
        onDismissDialog,
        flags,
        onRetry,
        scrollFlags,
        viewModel
    )
}
