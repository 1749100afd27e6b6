/*
 * Packs several composable bodies into one two-argument composable: kind picks the body, and data
 * and state hold the values that body casts them to. Kinds 0 and 1 receive an animated scope and
 * an entry and pass them to renderContent, which switches on kind again. Kind 2 and the default
 * use the second argument as an index into the list in data, then build a user row or photo cell
 * whose callbacks capture the view model in state. If the constructor arguments don't match the
 * kind, the casts fail during composition.
 */
package app.composables

import android.net.Uri

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.lambdas.l_2
import app.lambdas.AppNavigator
import app.lambdas.NavCallbackRef
import app.navigation.NavigateActionLambda
import app.coroutine.utils.ScreenUtils
import app.dialog.DialogHost
import app.avatar.AvatarImage
import app.publish.PublishStatusActionLambda

import com.alderex.data.remote.model.NearbyUserInfo
import com.alderex.ui.status.NearbyViewModel
import com.alderex.ui.status.PublishStatusViewModel

import app.status.ui.NearbyUserCard
import app.status.ui.ViewModelFunctionRef

import myparty.ViewModelActionLambda

/**
 * Kinds 0 and 1 render navigation destinations, kind 2 a nearby user row, any other kind a selected photo cell.
 */
internal class ComposeBlockLambda(
    private val kind: Int,
    private val data: Any,
    private val state: Any,
) : @Composable (Any?, Any?) -> Unit {
    @Composable
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0, 1 -> renderContent(p1 as AnimatedContentScope, p2 as l_2)
            2 -> {
                // The second argument is the index into the user list; an index outside it throws
                // IndexOutOfBoundsException.
                val info = (data as List<NearbyUserInfo>)[p2 as Int]
                val model = state as NearbyViewModel
                // The add-friend and click handlers are objects holding the model, plus the user
                // for clicks, rather than inline lambdas.
                NearbyUserCard(
                    user = info,
                    onAddFriend = ViewModelFunctionRef(model, 1),
                    onClick = ViewModelActionLambda(14, model, info),
                )
            }
            else -> {
                val index = p2 as Int
                val uri = (data as List<Uri>)[index]
                val model = state as PublishStatusViewModel
                // The cell keeps a 0.75 width-to-height ratio, so a 90 dp wide cell is 120 dp
                // tall, and the image is clipped to 8 dp rounded corners.
                Box(
                    modifier = (Modifier.aspectRatio(0.75f).clip(RoundedCornerShape(8.dp))),
                    contentAlignment = Alignment.TopStart,
                ) {
                    AvatarImage(
                        url = uri,
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.Crop,
                    )
                    // 删除按钮
                    Box(
                        modifier =
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(4.dp)
                                .size(18.dp)
                                .background(
                                    Color.Black.copy(alpha = 0.6f),
                                    CircleShape,
                                ).clickable(
                                    onClick = PublishStatusActionLambda(model, index, 1),
                                ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The 11 dp icon is centred in the 18 dp circle, leaving 3.5 dp on each
                        // side.
                        Icon(
                            Icons.Default.Close,
                            "删除",
                            modifier = Modifier.size(11.dp),
                            tint = Color.White.copy(alpha = 0.9f),
                        )
                    }
                }
            }
        }
    }

    /**
     * invoke calls this for kinds 0 and 1; kind 0 shows a dialog for the entry and any other kind
     * shows the real-name auth screen.
     */
    @Composable
    fun renderContent(
        scope: AnimatedContentScope,
        entry: l_2,
    ) {
        when (kind) {
            0 -> {
                val topEntryState = state as State<List<l_2>>
                // Content is drawn only while the entry is still in the list held in state; once
                // it is gone, nothing is emitted for it.
                topEntryState.value.lastOrNull { entry == it }?.let { topEntry ->
                    DialogHost(
                        entry = topEntry,
                        saveableStateHolder = data as SaveableStateHolder,
                        body = { ComposeLambda(topEntry, scope) },
                    )
                }
            }
            else -> {
                val navigator = state as AppNavigator
                val startAuth = data as () -> Unit
                // Keying remember on startAuth keeps the same wrapper across recompositions until
                // a different startAuth arrives, so the screen isn't handed a new callback each
                // time.
                val onStartAuth = remember(startAuth) { { startAuth() } }
                ScreenUtils.RealNameAuthScreen(
                    onBack = NavigateActionLambda(navigator, 12),
                    onStartAuth = onStartAuth,
                    onBroadcast = NavCallbackRef(navigator, 28),
                )
            }
        }
    }
}
