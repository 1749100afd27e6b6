/*
 * Handles a value returned to a profile screen. Mode 0 treats it as an image Uri and starts a
 * group avatar update; any other mode treats it as a friend level and starts an upgrade. The view
 * model cast must match the mode, or it throws.
 */
package app.chat2

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alderex.ui.im.GroupViewModel
import com.alderex.ui.social.FriendDetailViewModel
import app.social.ui.FriendLevelUpgradeCoroutine
import kotlinx.coroutines.launch

public class ProfileActionCallback(
    private val viewModel: ViewModel,
    private val targetId: Long,
    private val mode: Int
) {
    public operator fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null Uri starts no job.
                val uri = value as Uri?
                if (uri != null) (viewModel as GroupViewModel).viewModelScope.launch {
                    UpdateGroupAvatarJob(viewModel, targetId, uri).run()
                }
            }
            else -> {
                // A null or non-numeric value throws here, before clearError runs.
                val level = (value as Number).toInt()
                with(viewModel as FriendDetailViewModel) {
                    clearError()
                    viewModelScope.launch { FriendLevelUpgradeCoroutine(targetId, viewModel, level) }
                }
            }
        }
    }
}
