/*
 * Maps list items to stable keys for lazy lists. Each instance holds a mode, and when invoked it
 * casts its argument to the type that mode expects and returns an id or a built string. The
 * companion holds one shared instance per mode, so callers can pass these objects instead of
 * creating new lambdas.
 */
package app.party.ui

import androidx.compose.runtime.DisposableEffectScope
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupPartyItem
import com.alderex.data.remote.model.GroupResponse
import com.alderex.data.remote.model.PartyInfo
import com.alderex.data.remote.model.PartyInvitationInfo
import com.alderex.data.remote.model.PoiSelectionItem

// One shared function object per list key, content type or effect; the mode picks which.
class ItemKeySelector(val mode: Int) : (Any?) -> Any? {
    /**
     * The prefix separates active and history entries that share an id. Mode 2 gives "active_" and
     * every other mode, including 3, gives "history_", so id 7 becomes active_7 or history_7.
     */
    fun keyOf(item: GroupPartyItem): String =
        if (mode == 2) "active_${item.id}" else "history_${item.id}"

    /**
     * Each cast is unchecked, so an item of another type throws ClassCastException. Modes without
     * a branch, which include all the content-type modes, return null.
     */
    override fun invoke(item: Any?): Any? = when (mode) {
        0, 17 -> (item as FriendInfo).userId
        2, 3 -> keyOf(item as GroupPartyItem)
        6 -> (item as GroupResponse).id
        8 -> (item as PartyInvitationInfo).id
        10 -> (item as PartyInfo).id
        // Mode 12 registers an empty dispose callback and returns the resulting
        // DisposableEffectResult.
        12 -> (item as DisposableEffectScope).onDispose { }
        13 -> {
            // The key is built from the venue's coordinates, so lat 1.5 and lng 2.0 give
            // fav_1.5_2.0.
            val venue = item as FavoriteVenue
            "fav_${venue.lat}_${venue.lng}"
        }
        14 -> (item as PoiSelectionItem).poiId
        else -> null
    }

    companion object {
        @JvmField val FRIEND_USER_ID = ItemKeySelector(0)
        @JvmField val FRIEND_CONTENT_TYPE = ItemKeySelector(1)
        @JvmField val ACTIVE_PARTY_KEY = ItemKeySelector(2)
        @JvmField val HISTORY_PARTY_KEY = ItemKeySelector(3)
        @JvmField val ACTIVE_PARTY_CONTENT_TYPE = ItemKeySelector(4)
        @JvmField val HISTORY_PARTY_CONTENT_TYPE = ItemKeySelector(5)
        @JvmField val GROUP_ID = ItemKeySelector(6)
        @JvmField val GROUP_CONTENT_TYPE = ItemKeySelector(7)
        @JvmField val INVITATION_ID = ItemKeySelector(8)
        @JvmField val INVITATION_CONTENT_TYPE = ItemKeySelector(9)
        @JvmField val PARTY_ID = ItemKeySelector(10)
        @JvmField val PARTY_CONTENT_TYPE = ItemKeySelector(11)
        @JvmField val EMPTY_DISPOSABLE_EFFECT = ItemKeySelector(12)
        @JvmField val FAVORITE_ID = ItemKeySelector(13)
        @JvmField val POI_ID = ItemKeySelector(14)
        @JvmField val FAVORITE_CONTENT_TYPE = ItemKeySelector(15)
        @JvmField val POI_CONTENT_TYPE = ItemKeySelector(16)
        @JvmField val FRIEND_LIST_USER_ID = ItemKeySelector(17)
        @JvmField val FRIEND_LIST_CONTENT_TYPE = ItemKeySelector(18)
    }
}
