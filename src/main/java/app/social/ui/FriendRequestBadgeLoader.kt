/*
 * Returns the contact-sync result's value, or 0 when that result is a failure.
 */
package app.social.ui

import com.alderex.ui.social.FriendRequestViewModel

internal suspend fun FriendRequestBadgeLoader(model: FriendRequestViewModel): Int {
    val r = model.socialRepository.syncContacts()
    return r.getOrDefault(0)
}
