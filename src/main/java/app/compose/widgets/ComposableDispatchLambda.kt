/*
 * Maps an integer kind to one composable so that a single class can stand in for many
 * parameterless content lambdas, and also builds stable list keys for friend and invite rows. The
 * constructor fixes index and kind, and invoke() switches on kind on every recomposition. Several
 * kinds render the same composable: 19, 21 and 25 all show LoadingContent, 20 and 24 show
 * EmptyContent, and 9, 23 and any unmatched kind show OfflineEmptyState.
 */
package app.compose.widgets

import androidx.compose.runtime.Composable
import app.chat2.BurnedMessageBubble
import app.chat2.ChatEmptyContent
import app.chat2.ChatLoadingContent
import app.chat2.ChatSyncBanner
import app.chat2.SyncBanner
import app.favorites.EmptyFavoritesView
import app.favorites.EmptyStatusFavoritesView
import app.party.ui.EmptyInvitationState
import app.party.ui.ParticipantAcceptedBadge
import app.party.ui.ParticipantCreatorBadge
import app.profile.ui.ContactSection
import app.profile.ui.FaqSection
import app.profile.ui.SecurityTipCard
import app.profile.ui.VipMenuTag
import app.social.ui.DirectRequestHint
import app.social.ui.EmptyContent
import app.social.ui.LoadingContent
import app.social.ui.SelfProfileHint
import app.social.ui.EmptySearchResult
import app.social.ui.InitialHint
import app.social.ui.PermissionDenied
import app.social.ui.ScanOverlay
import app.status.ui.OfflineEmptyState
import com.alderex.data.remote.model.FriendForInviteInfo
import com.alderex.data.remote.model.FriendInfo

class ComposableDispatchLambda {
    /**
     * Used only by kind 16, as VipMenuTag's argument, and as the first number in the fallback
     * keys.
     */
    internal val index: Int
    internal val kind: Int

    constructor(index: Int, kind: Int) {
        this.index = index
        this.kind = kind
    }

    @Composable
    operator fun invoke() {
        // Kinds outside 0 to 28, including negatives, fall through to the else branch instead of
        // throwing.
        when (kind) {
            0 -> OfflineBannerContent()
            1 -> SyncingBannerContent()
            2 -> ChatEmptyContent()
            3 -> ChatLoadingContent()
            4 -> BurnedMessageBubble()
            5 -> ChatSyncBanner()
            6 -> SyncBanner()
            7 -> EmptyFavoritesView()
            8 -> EmptyStatusFavoritesView()
            9 -> OfflineEmptyState()
            10 -> ParticipantAcceptedBadge()
            11 -> ParticipantCreatorBadge()
            12 -> EmptyInvitationState()
            13 -> SecurityTipCard()
            14 -> ContactSection()
            15 -> FaqSection()
            16 -> VipMenuTag(index)
            17 -> EmptySearchResult()
            18 -> InitialHint()
            19 -> LoadingContent()
            20 -> EmptyContent()
            21 -> LoadingContent()
            22 -> SelfProfileHint()
            23 -> OfflineEmptyState()
            24 -> EmptyContent()
            25 -> LoadingContent()
            26 -> DirectRequestHint()
            27 -> PermissionDenied()
            28 -> ScanOverlay()
            else -> OfflineEmptyState()
        }
    }

    // List key: the user id, or a fallback built from the captured index and the item position
    operator fun invoke(index: Int, item: FriendForInviteInfo):Any {
        // A userId of 0 counts as missing. For example, with this.index 3 and position 5 the key
        // is "invite_3_5". Otherwise the key is the Long userId itself.
        return (if (item.userId != 0L) item.userId else "invite_${this.index}_$index")
    }

    operator fun invoke(index: Int, item: FriendInfo):Any {
        // The "friend_" prefix keeps these fallback keys apart from the "invite_" keys that the
        // same indices produce. With this.index 2 and position 0, the key is "friend_2_0".
        return (if (item.userId != 0L) item.userId else "friend_${this.index}_$index")
    }
}
