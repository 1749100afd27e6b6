/*
 * Emits the lazy-list items of the friend list in one of two layouts. The grouped layout walks
 * groupedFriends in the map's iteration order, adding a header per level and, unless that level's
 * key is in collapsedGroups, one row per friend; it then adds a header and rows for joined groups,
 * hidden by the "groups" key. The flat layout adds group rows, then friend rows, with no headers
 * or collapsing. Both end with a load-more item only when groupHasMore is true.
 */
package app.social.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.cache2.GroupEntity

/**
 * Friends grouped by level, each level under a collapsible header, followed by the joined groups section.
 * A section whose key is in [collapsedGroups] shows only its header.
 */
fun LazyListScope.FriendListContent3(
    groupedFriends: Map<Int, List<FriendEntity>>,
    collapsedGroups: Set<String>,
    joinedGroups: List<GroupEntity>,
    groupHasMore: Boolean,
    onGroupExpand: (String) -> Unit,
    onFriendClick: (FriendEntity) -> Unit,
    onFriendLongClick: (FriendEntity) -> Unit,
    onGroupClick: (String, Int) -> Unit,
) {
    for ((level, friends) in groupedFriends) {
        // Level 2 gives "L2", so the caller must store exactly this form in collapsedGroups to
        // collapse that level.
        val levelKey = "L$level"
        val isCollapsed = collapsedGroups.contains(levelKey)

        // A collapsed level still gets its header, which receives onGroupExpand to toggle the
        // section.
        item(key = "header_$level") {
            FriendListItemLambda(
                level = level,
                levelKey = levelKey,
                friends = friends,
                onGroupClick = onGroupExpand,
                isCollapsed = isCollapsed,
            )
        }

        if (!isCollapsed) {
            // Keys carry the level, so friend 7 under level 2 becomes "L2_7" and stays unique even
            // if that friend also appears under another level.
            items(friends, key = { friend -> "L${level}_${friend.id}" }) { friend ->
                FriendListItemLambda(
                    friend = friend,
                    onFriendClick = onFriendClick,
                    onFriendLongClick = onFriendLongClick,
                )
            }
        }
    }

    // Header of the joined groups section
    val groupsCollapsed = collapsedGroups.contains("groups")
    item(key = "header_groups") {
        FriendListItemLambda(
            groups = joinedGroups,
            isCollapsed = groupsCollapsed,
            onGroupClick = onGroupExpand,
        )
    }

    if (!groupsCollapsed) {
        // The "group_" prefix keeps group keys apart from the "header_" and "L…" keys used above.
        items(joinedGroups, key = { group -> "group_${group.id}" }) { group ->
            FriendListItemLambda(
                group = group,
                onGroupClick = onGroupClick,
            )
        }
    }

    // Pagination footer for server-side loading
    if (groupHasMore) {
        // The footer has no key and is added last, after all headers and rows.
        item { LoadMoreIndicator() }
    }
}

/**
 * Flat variant: a plain list of groups followed by a plain list of friends.
 */
fun LazyListScope.FriendListContent3Flat(
    visibleLast: List<GroupEntity>,
    friendsALL: List<FriendEntity>,
    groupHasMore: Boolean,
    onGroupLongClick: (GroupEntity) -> Unit,
    onGroupClick: (String, Int) -> Unit,
    onFirst: (FriendEntity) -> Unit,
    onSecond: (FriendEntity) -> Unit,
    onThird: (FriendEntity) -> Unit,
) {
    // The shared contentType lets the list reuse group row compositions for other group rows.
    items(
        visibleLast,
        key = { group -> "group_${group.id}" },
        contentType = { "group" },
    ) { group ->
        FriendListItemLambda(
            group = group,
            onGroupLongClick = onGroupLongClick,
            onGroupClick = onGroupClick,
        )
    }

    // The "friend_" prefix keeps a friend and a group with the same id from sharing a key.
    items(friendsALL, key = { friend -> "friend_${friend.id}" }) { friend ->
        FriendListItemLambda(
            friend = friend,
            onFirst = onFirst,
            onSecond = onSecond,
            onThird = onThird,
        )
    }

    if (groupHasMore) {
        item { LoadMoreIndicator() }
    }
}
