/*
 * Reads "count" from the party sync's map; gives 0 if the sync fails or the key is missing.
 */
package app.social.ui

import com.alderex.ui.social.FriendRequestViewModel

internal suspend fun FriendRequestCountFetcher(model: FriendRequestViewModel): Int {
    return (model.partyRepository.syncParty().getOrDefault(emptyMap())).getOrDefault("count", 0)
}
