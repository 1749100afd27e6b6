package app.social.ui

import com.alderex.ui.social.FriendRequestViewModel

private suspend fun FriendRequestCountFetcher(model: FriendRequestViewModel): Int {
    // Both a failed fetch and a missing "count" key give 0.
    return (model.partyRepository.fetchCurrentParty().getOrDefault(emptyMap())).getOrDefault("count", 0)
}
