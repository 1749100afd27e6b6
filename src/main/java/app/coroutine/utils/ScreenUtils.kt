/*
 * Collects four independent helpers that share no state: a Compose screen, a paged history fetch,
 * a Window lookup and a GLES20 shader compile. The screen reads UI state and theme colors, runs an
 * event collector once, and passes state, colors and callbacks into the Scaffold's top bar and
 * content.
 */
package app.coroutine.utils

import android.opengl.GLES20
import android.util.Log
import android.view.View
import android.view.Window
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.alderex.ui.profile.RealNameAuthViewModel
import app.profile.ui.RealNameAuthContent
import app.profile.ui.RealNameAuthTopBarContent
import app.profile.ui.RealNameAuthEventCollector
import app.theme.WhereDrunkColors.LocalThemeColors
import db.PartyRepository
import app.chat.PartyRepositoryImpl

object ScreenUtils {
    @Composable
    fun RealNameAuthScreen(
        onNavigateBack: () -> Unit,
        onAction: () -> Unit = {},
        onStringAction: (String) -> Unit = {},
        model: RealNameAuthViewModel = hiltViewModel()
    ) {
        val uiState = model.uiStateFlow.collectAsState()
        // remember keeps the same SnackbarHostState across recompositions, so the collector and
        // the SnackbarHost share one host.
        val snackbarHostState = remember { SnackbarHostState() }
        val colors = LocalThemeColors.current

        // Keyed on Unit, so the effect starts once when the screen enters composition and is not
        // restarted on recomposition.
        LaunchedEffect(Unit) {
            RealNameAuthEventCollector(
                viewModel = model,
                snackbarHostState = snackbarHostState,
                onShown = onAction,
            )
        }

        Scaffold(
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = colors.background,
            topBar = {
                RealNameAuthTopBarContent(
                    state = colors,
                    onBack = onNavigateBack
                )
            }
        ) { innerPadding ->
            RealNameAuthContent(
                viewModel = model,
                onAction = onStringAction,
                uiState = uiState,
                palette = colors,
                paddingValues = innerPadding,
            )
        }
    }

    suspend fun fetchPage(
        repo: PartyRepository,
        page: Int,
    ): Any? {
        // Requires the repository to be a PartyRepositoryImpl, or else the cast throws
        // ClassCastException. The page size is fixed at 20.
        return (repo as PartyRepositoryImpl).getHistory(page, 20, null)
    }

    fun findWindow(view: View): Window? {
        val viewRoot = view.rootView
        val windowClass = DecorViewReflection.decorViewClass.value

        // Returns null unless the reflected class is known, the root view is an instance of it and
        // the field is present.
        if (windowClass != null && windowClass.isInstance(viewRoot)) {
            val windowField = DecorViewReflection.windowField.value
            if (windowField != null) {
                return windowField.get(viewRoot) as Window
            }
        }
        return null
    }

    fun compileShader(type: Int, source: String): Int {
        val status = IntArray(1)
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        // A compile status of 0 means failure. The info log is written and the shader deleted, and
        // 0 is returned, which matches the value glCreateShader gives on error.
        return if (status[0] == 0) {
            Log.d("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            0
        } else {
            shader
        }
    }
}
