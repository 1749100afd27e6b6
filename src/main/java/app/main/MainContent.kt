package app.main

import androidx.compose.runtime.Composable
import app.component.MainActivityContent
import com.alderex.MainActivity

/** The themed content of the activity: the navigation graph under the app-wide overlay (both in MainActivityContent). */
fun MainContent(activity: MainActivity): @Composable () -> Unit = {
    MainActivityContent(activity)
}
