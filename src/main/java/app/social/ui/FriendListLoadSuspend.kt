/*
 * Loads the friend list by returning the Result of the repository's session refresh.
 */
package app.social.ui

import com.alderex.ui.social.FriendListViewModel

suspend fun FriendListLoadSuspend(viewModel: FriendListViewModel): Result<Unit> =
    viewModel.socialRepository.refreshSession()
