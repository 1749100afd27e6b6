@file:OptIn(ExperimentalMaterial3Api::class)

package app.coroutine.utils

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.avatar.AvatarEvent
import app.profile.ui.AvatarSetupContent
import app.profile.ui.AvatarSetupTitleContent
import app.profile.ui.SnackbarEventCollector
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.ui.camera.AvatarViewModel
import com.alderex.ui.profile.ProfileViewModel

/**
 * The avatar setup screen, the plain form of AvatarSetupKt.AvatarSetupScreen's compiled body: the
 * avatar view model's events go to the snackbar (an upload reloads the profile), the profile
 * reloads when the screen resumes, and AvatarSetupContent draws the page under a back/title bar.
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
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) profileViewModel.loadProfile() }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { AvatarSetupTitleContent(colors)() },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = colors.textPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.background),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background,
    ) { padding ->
        AvatarSetupContent(colors, onNavigateToCamera, context, profileState, avatarState)(padding)
    }
}
