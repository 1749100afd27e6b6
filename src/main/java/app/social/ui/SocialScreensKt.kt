/*
 * Builds the QR code screen. QrcodeScreen collects the view model's uiState as Compose state and
 * runs QrcodeEventCollector once with the view model and the snackbar host state. It then lays out
 * a Scaffold whose top bar comes from ScreenLambda2 and whose body comes from QrcodeScreenBody.
 * QrcodeCard is a separate stateless card that passes all its QR fields unchanged to
 * QrcodeCardContent inside a rounded, elevated Card.
 */
package app.social.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.profile.ui.ScreenLambda2
import app.theme.WhereDrunkColors
import com.alderex.ui.social.QrcodeViewModel

/**
 * 二维码界面
 */
@Composable
fun QrcodeScreen(
    onBack: () -> Unit = {},
    onRefresh: (() -> Unit)? = null,
    defaultPlaceholder: String = "",
    defaultHint: String? = null,
    viewModel: QrcodeViewModel = androidx.hilt.navigation.compose.hiltViewModel()
) {
    // The State object itself, not its current value, is handed to the body, so the reads happen
    // there.
    val uiState = viewModel.uiState.collectAsState()
    // remember keeps one SnackbarHostState across recompositions, so the event collector and the
    // SnackbarHost share the same instance.
    val snackbarHostState = remember { SnackbarHostState() }
    val colors = WhereDrunkColors.LocalThemeColors.current
    val context = LocalContext.current

    // 事件收集
    // Keyed on Unit, it starts once on entering composition, is cancelled on leaving, and is
    // not restarted by recomposition.
    LaunchedEffect(Unit, QrcodeEventCollector(viewModel, snackbarHostState))

    // ScreenLambda2 returns a composable lambda that is invoked at once, with screen id 16 and
    // onBack passed to it.
    Scaffold(
        topBar = { ScreenLambda2(screenId = 16, onClick = onBack)() },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        QrcodeScreenBody(
            colors = colors,
            defaultPlaceholder = defaultPlaceholder,
            defaultHint = defaultHint,
            state = uiState,
            viewModel = viewModel,
            // Without a caller's refresh the 刷新二维码 button asks the view model for a new code.
            onRefresh = onRefresh ?: viewModel::refreshQrcode,
            context = context
        )(paddingValues)
    }
}

@Composable
fun QrcodeCard(
    qrcodeImageUrl: String?,
    qrcodeContent: String,
    userName: String,
    avatarUrl: String?,
    countdown: String,
    isExpired: Boolean,
    isLoading: Boolean,
    isSaving: Boolean,
    onRefresh: () -> Unit
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    
    // The container is transparent, so only what QrcodeCardContent draws fills the 20dp-rounded
    // card.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = androidx.compose.ui.graphics.Color.Transparent
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        QrcodeCardContent(
            colors = colors,
            avatarUrl = avatarUrl,
            userName = userName,
            isLoading = isLoading,
            isExpired = isExpired,
            qrcodeImageUrl = qrcodeImageUrl,
            qrcodeContent = qrcodeContent,
            onRefresh = onRefresh,
            countdown = countdown,
            isSaving = isSaving
        )
    }
}
