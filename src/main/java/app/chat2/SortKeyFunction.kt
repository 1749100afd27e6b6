/*
 * Maps an input to a key chosen by an integer kind and serves as a plain function value; the
 * companion holds one shared instance for each kind from 0 to 20. invoke casts the input to the
 * type its kind expects, and the conversation, friend and member kinds go through helpers that
 * branch on kind again. Kinds with no branch give null.
 */
package app.chat2

import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupMemberResponse
import com.alderex.data.remote.model.PoiSelectionItem

class SortKeyFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Integer division truncates, so 7 gives 3 and -7 gives -3; an input of the wrong
            // type, or null, makes the cast throw.
            0 -> (p1 as Int) / 2
            1 -> (p1 as Int) / 2
            2 -> Unit
            3 -> sortKeyOfConversation(p1 as ConversationEntity)
            4 -> sortKeyOfConversation(p1 as ConversationEntity)
            7 -> sortKeyOfFriend(p1 as FriendInfo)
            10 -> {
                val info = p1 as ConversationInfo
                "group_${info.id}"
            }
            11 -> sortKeyOfFriend(p1 as FriendInfo)
            14 -> sortKeyOfMember(p1 as GroupMemberResponse)
            15 -> sortKeyOfMember(p1 as GroupMemberResponse)
            16 -> sortKeyOfFriend(p1 as FriendInfo)
            // A new NoOpDisposable is made on every call, and kind 2 yields Unit whatever the
            // input.
            18 -> NoOpDisposable()
            19 -> (p1 as PoiSelectionItem).poiId
            else -> null
        }
    }

    /**
     * The else branches here and in the next two helpers are reached only when a helper is called
     * directly with a kind that invoke does not route to it.
     */
    fun sortKeyOfConversation(entity: ConversationEntity): Any? {
        return when (kind) {
            3 -> "pinned_${entity.id}"
            4 -> "normal_${entity.id}"
            else -> "normal_${entity.id}"
        }
    }

    fun sortKeyOfFriend(info: FriendInfo): Any? {
        return when (kind) {
            7 -> info.userId
            11 -> "friend_${info.userId}"
            16 -> info.userId
            else -> info.userId
        }
    }

    fun sortKeyOfMember(response: GroupMemberResponse): Comparable<*>? {
        return when (kind) {
            // Ranks owners 0, admins 1 and others 2, so an ascending sort puts owners first; a
            // member flagged as both owner and admin ranks 0.
            14 -> if (response.isOwner) 0 else if (response.isAdmin) 1 else 2
            15 -> response.joinedAt
            else -> response.joinedAt
        }
    }

    companion object {
        val byKind0 = SortKeyFunction(0)
        val byKind1 = SortKeyFunction(1)
        val byKind2 = SortKeyFunction(2)
        val byKind3 = SortKeyFunction(3)
        val byKind4 = SortKeyFunction(4)
        val byKind5 = SortKeyFunction(5)
        val byKind6 = SortKeyFunction(6)
        val byKind7 = SortKeyFunction(7)
        val byKind8 = SortKeyFunction(8)
        val byKind9 = SortKeyFunction(9)
        val byKind10 = SortKeyFunction(10)
        val byKind11 = SortKeyFunction(11)
        val byKind12 = SortKeyFunction(12)
        val byKind13 = SortKeyFunction(13)
        val byKind14 = SortKeyFunction(14)
        val byKind15 = SortKeyFunction(15)
        val byKind16 = SortKeyFunction(16)
        val byKind17 = SortKeyFunction(17)
        val byKind18 = SortKeyFunction(18)
        val byKind19 = SortKeyFunction(19)
        val byKind20 = SortKeyFunction(20)
    }
}
