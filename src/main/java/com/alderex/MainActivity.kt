/*
 * Hosts the Compose UI and turns launch intents into in-app navigation. onCreate starts a child
 * span of the startup transaction, sets edge-to-edge system bars and puts MainContent into a
 * ComposeView. It then launches MainActivityCoroutine on lifecycleScope. handleNotificationIntent
 * reads either push extras or a supported web or custom-scheme link and builds
 * LaunchNavigationArgs from it. It passes them to inAppNotificationViewModel and then clears them
 * from the intent, so the same intent is not handled twice. The view models come from
 * viewModels(), the repository is injected by Hilt, and onStart reloads VIP data each time the
 * activity starts.
 */
package com.alderex

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.component.HiltActivityBase
import app.component.LaunchNavigationArgs
import app.component.NotificationDismissContinuation
import app.component.UpdateCheckContinuation
import app.component.loadVipData
import androidx.compose.runtime.mutableStateOf
import app.notification.InAppNotification
import com.alderex.ui.common.InAppNotificationViewModel
import com.alderex.ui.profile.AppUpdateViewModel
import com.alderex.ui.theme.ThemeViewModel
import dagger.hilt.android.AndroidEntryPoint
import db.VipRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : HiltActivityBase() {

    /**
     * Created lazily by viewModels() on first access and kept in the activity's ViewModelStore, so
     * they survive configuration changes.
     */
    val themeViewModel: ThemeViewModel by viewModels()
    val appUpdateViewModel: AppUpdateViewModel by viewModels()
    val inAppNotificationViewModel: InAppNotificationViewModel by viewModels()

    /**
     * Set by Hilt injection; as a lateinit, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var database: VipRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the startup transaction is null; the span is passed on to MainContent along
        // with this activity.
        val startupSpan =
            WhereDrunkApp.startupTransaction
                ?.startChild("init.ui-setup", "MainActivity setContent")

        // Lock to portrait after the next layout pass
        window.decorView.post {
            // The post defers registering the listener until after onCreate has run, and
            // doOnNextLayout fires only once, so the orientation is requested a single time.
            window.decorView.doOnNextLayout {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        // Transparent scrims in both light and dark mode let content draw behind the status bar,
        // while SystemBarStyle.auto still picks the icon colour from the night mode.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                lightScrim = Color.TRANSPARENT,
                darkScrim = Color.TRANSPARENT
            ),
        )

        // One lambda serves both branches below, so a reused view and a new view show the same
        // content.
        val content: @Composable () -> Unit = {
            MainContent(startupSpan, this)
        }
        
        val decorView = window.decorView
        val contentView = decorView.findViewById<ViewGroup>(android.R.id.content)
        // If the content frame's first child is already a ComposeView, it is reused instead of a
        // second view being added.
        val existingView = (contentView?.getChildAt(0) as? ComposeView)
        if (existingView != null) {
            // A null parent context makes the composition attach to the window's own recomposer
            // instead of a parent composition.
            existingView.setParentCompositionContext(null)
            existingView.setContent(content)
        } else {
            val composeView = ComposeView(this).apply {
                setParentCompositionContext(null)
                setContent(content)
            }
            decorView.apply {
                // ComposeView needs lifecycle, ViewModel-store and saved-state owners in its view
                // tree. Each is set on the decor view only when none is found, so an owner that is
                // already present is kept.
                if (decorView.findViewTreeLifecycleOwner() == null) {
                    decorView.setViewTreeLifecycleOwner(this@MainActivity)
                }
                if (decorView.findViewTreeViewModelStoreOwner() == null) {
                    decorView.setViewTreeViewModelStoreOwner(this@MainActivity)
                }
                if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
                    decorView.setViewTreeSavedStateRegistryOwner(this@MainActivity)
                }
            }
            // The view fills the content frame in both directions.
            setContentView(composeView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }

        // A notification or link that started the activity is handled once the UI is set up.
        lifecycleScope.launch(block = app.component.MainActivityCoroutine(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleNotificationIntent reads getIntent(), so the new intent must be stored first or
        // the old launch intent would be handled again.
        setIntent(intent)
        handleNotificationIntent()
    }

    /**
     * Push extras take priority, and the data URI is checked only when none of the eight extras is
     * set. If neither gives arguments, the method returns with no side effects.
     */
    fun handleNotificationIntent() {
        val intent = intent ?: return
        val extra = with(intent) {
            val conversationId = getStringExtra("conversation_id")
            val type = getStringExtra("type")
            // Numeric extras default to -1 and only positive values count, so a related_id of 0
            // and a missing related_id both become null.
            val relatedId = getLongExtra("related_id", -1).takeIf { it > 0 }
            val notificationRoute = getStringExtra("notification_route")
            val groupId = getLongExtra("group_id", -1).takeIf { it > 0 }
            val groupName = getStringExtra("group_name")
            val senderId = getLongExtra("sender_id", -1).takeIf { it > 0 }
            val senderNickname = getStringExtra("sender_nickname")

            // A single non-blank string or positive id is enough; for example, only type set still
            // builds args with all other fields null.
            if (!conversationId.isNullOrBlank() || !type.isNullOrBlank() || relatedId != null ||
                !notificationRoute.isNullOrBlank() || groupId != null || !groupName.isNullOrBlank() ||
                senderId != null || !senderNickname.isNullOrBlank()) {
                LaunchNavigationArgs(
                    conversationId, type, relatedId, notificationRoute,
                    groupId, groupName, senderId, senderNickname
                )
            } else null
        }

        // Handle app link / deep link intent (web share links or custom-scheme links)
        val navArgs = extra ?: run {
            // Any missing part ends the lookup with null through return@run, which then reaches
            // the ?: return at the end.
            val data = intent.data ?: return@run null
            val scheme = data.scheme?.lowercase() ?: return@run null
            when (scheme) {
                "http", "https" -> {
                    val host = data.host?.lowercase() ?: return@run null
                    // The host is lowercased before the check, so only the three listed hosts
                    // match, whatever their case.
                    if (host !in linkedSetOf("h5.clubapp.example", "clubapp.example", "www.clubapp.example")) return@run null
                    val segments = data.pathSegments
                    // Web links need the path share/kind/id. For example, segments [share, party,
                    // 42] open party_detail with id 42. An unknown kind gives null, and so does a
                    // missing or non-numeric id.
                    if (segments.size < 2 || segments[0] != "share") return@run null
                    // toIntOrNull also turns ids above Int.MAX_VALUE into null, even though the id
                    // is then widened to Long.
                    val id = segments.getOrNull(2)?.let { it.toIntOrNull() }
                    when (segments[1]) {
                        "party" -> if (id != null) LaunchNavigationArgs(id.toLong(), "party_detail", 0) else null
                        "status" -> if (id != null) LaunchNavigationArgs(id.toLong(), "status_detail", 0) else null
                        "profile" -> if (id != null) LaunchNavigationArgs(id.toLong(), "profile", 0) else null
                        else -> null
                    }
                }
                "clubapp", "nightout" -> {
                    val host = data.host ?: return@run null
                    // For the two custom schemes, the kind is the host and the id is the first
                    // path segment; for example, host status with path /7 opens status_detail 7.
                    val id = data.pathSegments.firstOrNull()?.let { it.toIntOrNull() }
                    // vip is the only kind that needs no id, and it is the only one passing a null
                    // first argument and 4 as the third.
                    when (host.lowercase()) {
                        "party" -> if (id != null) LaunchNavigationArgs(id.toLong(), "party_detail", 0) else null
                        "status" -> if (id != null) LaunchNavigationArgs(id.toLong(), "status_detail", 0) else null
                        "profile" -> if (id != null) LaunchNavigationArgs(id.toLong(), "profile", 0) else null
                        "vip" -> LaunchNavigationArgs(null, "vip", 4)
                        else -> null
                    }
                }
                else -> null
            }
        } ?: return

        // The call runs in the view model's scope, so it is not tied to this method and is
        // cancelled only when the view model is cleared.
        inAppNotificationViewModel.viewModelScope.launch {
            inAppNotificationViewModel.handleNotificationOpen(
                navArgs.conversationId, navArgs.pushType, navArgs.relatedId,
                navArgs.notificationRoute, navArgs.groupId, navArgs.groupName,
                navArgs.senderId, navArgs.senderNickname
            )
        }
        // Extras and data are cleared right after dispatch, so a later call on this same intent
        // finds neither and returns early.
        intent.apply {
            removeExtra("conversation_id")
            removeExtra("type")
            removeExtra("related_id")
            removeExtra("notification_route")
            removeExtra("group_id")
            removeExtra("group_name")
            removeExtra("sender_id")
            removeExtra("sender_nickname")
            data = null
        }
    }

    /** Checks for an app update a few seconds after the UI is up. */
    suspend fun checkForUpdates() = UpdateCheckContinuation(this)()

    /** Hides the in-app banner of [notification] after it has shown for a while. */
    suspend fun handleNotification(notification: InAppNotification?) =
        NotificationDismissContinuation(this, mutableStateOf(notification))()

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so VIP data is reloaded each time the activity comes back to
        // the foreground, and lifecycleScope cancels it on destroy.
        lifecycleScope.launch {
            loadVipData()
        }
    }

}
