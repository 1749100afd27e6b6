package app.chat

import db.SocialRepository

// The compiled continuations built with this file (FetchHomeFeedContinuation.java and the other
// *Continuation.java files beside it) resume repository functions that return kotlin.Result. Java can't name those members (their JVM names
// are mangled) nor call Result's constructor; these top-level functions stand for them, each under the name the
// continuation calls, running the built function that does the job.

/** `new Result(value)`: [value] boxed as the Result that the resumed function returns. */
fun boxResult(value: Any?): Any = Result.success(value)

suspend fun fetchHomeFeed(owner: StatusRepository) = owner.fetchHomeFeed()

/** The received party invitations page. */
suspend fun getInvitations(owner: PartyRepositoryImpl, page: Int, pageSize: Int, status: Int?) = owner.getHistory(page, pageSize, status)

/** The operators' campaigns under way. */
suspend fun fetchRecommendations(owner: StatusRepository) = owner.fetchActiveCampaigns()

/** The footprint totals. */
suspend fun clearFootprints(owner: UserRepository) = owner.syncGroups()

/** The public parties' page. */
suspend fun getFeed(owner: PartyRepositoryImpl, page: Int, pageSize: Int) = owner.fetchPartyPage(page, pageSize)

suspend fun refreshSession(owner: SocialRepository) = owner.refreshSession()

/** Likes the status [statusId]: its like count and state. */
suspend fun fetchUserBlocklist(owner: db.StatusRepository, statusId: Long) = PartyLikeStatusFetch(statusId, owner.api).run()

/** A user's statuses, first page (app/status/ui's FeedLoadTask calls it on the feed's repository). */
suspend fun db.StatusRepository.fetchMyStatuses(userId: Long) = fetchUserStatus(userId, 1)
