/*
 * Wraps a view model and an integer selector into a no-argument callable, so one class can serve
 * as many different UI callbacks. Calling it casts the receiver to the type the selected index
 * expects and calls a single method on it. Indices 0–2 target AddFriendViewModel, 3–7
 * BlacklistViewModel, 8–21 FriendDetailViewModel, 22–25 FriendListViewModel, 26
 * FriendRequestViewModel, and 27 plus every other value QrcodeViewModel. The creator must pair
 * each index with a receiver of the matching type. A mismatch surfaces only when invoke runs, as a
 * ClassCastException, not when the object is built.
 */
package app.social.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.alderex.ui.social.AddFriendViewModel
import com.alderex.ui.social.BlacklistViewModel
import com.alderex.ui.social.FriendDetailViewModel
import com.alderex.ui.social.FriendListViewModel
import com.alderex.ui.social.FriendRequestViewModel
import com.alderex.ui.social.QrcodeViewModel

// Bound view-model action; [index] selects which method of [receiver] is invoked.
class DrinkingStatusContent(
    private val receiver: ViewModel,
    val index: Int
) : Function0<Unit> {

    /**
     * Returns Unit, so every branch exists only for its side effect on the receiver; nothing is
     * cached between calls.
     */
    override fun invoke() {
        // Any value outside 0..27, negatives included, is not an error here and falls through to
        // the else branch.
        when (index) {
            0 -> {
                val vm = receiver as AddFriendViewModel
                vm.search()
            }

            1 -> {
                val vm2 = receiver as AddFriendViewModel
                vm2.sendRequest()
            }

            2 -> {
                val vm3 = receiver as AddFriendViewModel
                vm3.dismissRequestDialog()
            }

            3 -> {
                val vm4 = receiver as BlacklistViewModel
                vm4.loadBlacklist()
            }

            // Makes the same call as index 3, so either index reloads the blacklist.
            4 -> {
                val vm5 = receiver as BlacklistViewModel
                vm5.loadBlacklist()
            }

            5 -> {
                val vm6 = receiver as BlacklistViewModel
                vm6.loadMore()
            }

            6 -> {
                val vm7 = receiver as BlacklistViewModel
                vm7.confirmUnblock()
            }

            7 -> {
                val vm8 = receiver as BlacklistViewModel
                vm8.cancelUnblock()
            }

            8 -> {
                val vm9 = receiver as FriendDetailViewModel
                vm9.showBlockDialog()
            }

            9 -> {
                val vm10 = receiver as FriendDetailViewModel
                vm10.showReportDialog()
            }

            10 -> {
                val vm11 = receiver as FriendDetailViewModel
                vm11.confirmDeleteFriend()
            }

            11 -> {
                val vm12 = receiver as FriendDetailViewModel
                vm12.dismissDeleteDialog()
            }

            12 -> {
                val vm13 = receiver as FriendDetailViewModel
                vm13.confirmBlockUser()
            }

            13 -> {
                val vm14 = receiver as FriendDetailViewModel
                vm14.dismissBlockDialog()
            }

            14 -> {
                val vm15 = receiver as FriendDetailViewModel
                vm15.dismissLevelEditDialog()
            }

            15 -> {
                val vm16 = receiver as FriendDetailViewModel
                vm16.dismissRemarkDialog()
            }

            16 -> {
                val vm17 = receiver as FriendDetailViewModel
                vm17.dismissReportDialog()
            }

            17 -> {
                val vm18 = receiver as FriendDetailViewModel
                vm18.showLevelEditDialog()
            }

            18 -> {
                val vm19 = receiver as FriendDetailViewModel
                vm19.loadPosts()
            }

            19 -> {
                val vm20 = receiver as FriendDetailViewModel
                vm20.loadVideos()
            }

            20 -> {
                val vm21 = receiver as FriendDetailViewModel
                vm21.startEditRemark()
            }

            21 -> {
                val vm22 = receiver as FriendDetailViewModel
                vm22.showDeleteDialog()
            }

            22 -> {
                val vm23 = receiver as FriendListViewModel
                vm23.refreshFriends()
            }

            23 -> {
                val vm24 = receiver as FriendListViewModel
                vm24.loadData()
            }

            24 -> {
                val vm25 = receiver as FriendListViewModel
                vm25.confirmDeleteFriend()
            }

            25 -> {
                val vm26 = receiver as FriendListViewModel
                vm26.dismissDeleteDialog()
            }

            26 -> {
                val vm27 = receiver as FriendRequestViewModel
                // Refreshes with showSkeleton set to false, unlike a call that passes true.
                vm27.refreshRequests(showSkeleton = false)
            }

            27 -> {
                val vm28 = receiver as QrcodeViewModel
                // loadQrcode is started in a new coroutine on viewModelScope, so invoke returns at
                // once without waiting for it, and the work is cancelled when the view model is
                // cleared.
                vm28.viewModelScope.launch { vm28.loadQrcode() }
            }

            else -> {
                // Catches 28 and every unmatched index, so a stray index paired with a
                // QrcodeViewModel still refreshes the QR code, while paired with any other type it
                // throws.
                val vm29 = receiver as QrcodeViewModel
                vm29.refreshQrcode()
            }
        }
    }
}
