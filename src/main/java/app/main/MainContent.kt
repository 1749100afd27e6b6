package app.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.component.MainActivityContent
import app.navigation.AppNavigation
import com.alderex.MainActivity

/** The themed content of the activity: the navigation graph under the app-wide overlay. */
fun MainContent(activity: MainActivity): @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize()) {
        AppNavigation()
        MainActivityContent(activity)
    }
}
