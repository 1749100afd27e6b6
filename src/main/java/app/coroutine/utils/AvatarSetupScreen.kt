@file:OptIn(ExperimentalMaterial3Api::class)

package app.coroutine.utils

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.avatar.AvatarEvent
import app.profile.ui.AvatarSetupContent
import app.profile.ui.LifecycleEffect
import app.profile.ui.SnackbarEventCollector
import app.theme.WhereDrunkColors.LocalThemeColors
import app.ui.screens.AppBarSlot
import com.alderex.ui.camera.AvatarViewModel
import com.alderex.ui.profile.ProfileViewModel

/**
 * The avatar setup screen, the plain form of AvatarSetupKt.AvatarSetupScreen's compiled body: the
 * avatar view model's events go to the snackbar (an upload reloads the profile), the profile
 * reloads when the screen resumes (the first commit's LifecycleEffect, kind 0), and AvatarSetupContent
 * draws the page under the first commit's top bar for it (AppBarSlot 25, as its IndexedLambda 25).
 */
@Composable
fun AvatarSetupScreen(
    onNavigateBack: () -> Unit,
    onNavigateToCamera: () -> Unit,
    profileViewModel: ProfileViewModel = hiltViewModel(),
    avatarViewModel: AvatarViewModel = hiltViewModel(),
) {
    val profileState = profileViewModel.uiState.collectAsState()
    val avatarState = avatarViewModel.uiState.collectAsState()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val colors = LocalThemeColors.current
    LaunchedEffect(Unit) {
        val collector = SnackbarEventCollector(snackbarHostState, profileViewModel)
        avatarViewModel.events.collect { if (it is AvatarEvent) collector.emit(it) }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, LifecycleEffect(lifecycleOwner, profileViewModel, 0))
    Scaffold(
        topBar = { AppBarSlot(colors, onNavigateBack, 25)() },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background,
    ) { padding ->
        AvatarSetupContent(colors, onNavigateToCamera, context, profileState, avatarState)(padding)
    }
}
