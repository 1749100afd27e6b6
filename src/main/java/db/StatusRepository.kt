package db

import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.MoodStats

/** The status feed, status actions and nearby people. Implemented by app.chat.StatusRepository. */
interface StatusRepository {
    val api: StatusApi

    /**
     * One page of the [feedScope] feed ("public": the square filtered by [topic], else the friends feed),
     * from the server; page 1 falls back to the cached feed when the server can't be read.
     */
    suspend fun getStatusFeed(feedScope: String, topic: String, page: Int): Result<List<DrinkingStatusInfo>>

    /** The mood statistics of the square. */
    suspend fun syncMoodStats(): Result<MoodStats>
}
