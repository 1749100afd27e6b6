/*
 * Holds a cursor and passes it to fetchMyStatuses on the view model's repository when run
 * suspends.
 */
package app.status.ui

import app.chat.fetchMyStatuses
import com.alderex.ui.status.FeedViewModel

class FeedLoadTask(
    private val viewModel: FeedViewModel,
    private val cursor: Long
) {
    public suspend fun run(): Unit {
        viewModel.statusRepository.fetchMyStatuses(cursor)
    }
}
