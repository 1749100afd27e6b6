/*
 * Groups helpers for the status screens: a cached device-feature probe, a FLAC seek-table reader
 * over a ParsableByteArray, XmlPullParser lookups, edits to a StatusDetailViewModel's comment
 * state, and index checks. The probe stores its answers in the nullable fields declared
 * mid-object, so they persist across calls for the life of the process. Comment helpers either
 * change uiState through update, which applies each change atomically, or return new ArrayLists
 * for the caller to store. The index checks build messages with Guava's Strings.lenientFormat and
 * throw before any element is touched.
 */
package app.status.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.FlacStreamMetadata
import androidx.room.withTransaction
import com.alderex.data.local.AppDatabase
import com.alderex.data.remote.model.CommentInfo
import com.alderex.ui.status.StatusDetailViewModel
import com.google.common.base.Strings
import kotlinx.coroutines.flow.update

object CommonUtils {
    /**
     * Returns true only when the "cn.google" system feature is present and the device runs API 30
     * or later.
     */
    fun hasCnGoogleSupport(context: Context): Boolean {
        val pm = context.packageManager
        if (watchFeatureFlag == null) {
            watchFeatureFlag = pm.hasSystemFeature(PackageManager.FEATURE_WATCH)
        }
        watchFeatureFlag!!
        // Null means the feature has not been queried yet; a cached false also sticks, so
        // PackageManager is asked at most once per flag unless a field is reset to null.
        if (cnGoogleFeatureFlag == null) {
            cnGoogleFeatureFlag = context.packageManager.hasSystemFeature("cn.google")
        }
        return cnGoogleFeatureFlag == true && Build.VERSION.SDK_INT >= 30
    }

    /**
     * Expects the reader at a FLAC metadata block header: one type byte, then a 24-bit body
     * length. Each seek point is an 8-byte sample number, an 8-byte offset and a 2-byte sample
     * count, so a 54-byte body gives 3 points.
     */
    fun parseSeekTable(data: ParsableByteArray): FlacStreamMetadata.SeekTable {
        data.skipBytes(1)
        val length = data.readUnsignedInt24()
        val endPosition = data.position.toLong() + length
        // Each seek point takes 18 bytes
        val pointCount = length / 18
        var sampleNumbers = LongArray(pointCount)
        var offsets = LongArray(pointCount)
        for (index in 0 until pointCount) {
            val sampleNumber = data.readLong()
            // A sample number of all one bits marks a placeholder point; both arrays are cut to
            // the points read so far, so a placeholder in second place leaves 1 entry.
            if (sampleNumber == -1L) {
                sampleNumbers = sampleNumbers.copyOf(index)
                offsets = offsets.copyOf(index)
                break
            }
            sampleNumbers[index] = sampleNumber
            offsets[index] = data.readLong()
            data.skipBytes(2)
        }
        // Jumps to the end of the block whether the loop stopped early or the length left a
        // remainder; a 40-byte body reads 36 bytes and skips 4.
        data.skipBytes((endPosition - data.position).toInt())
        return FlacStreamMetadata.SeekTable(sampleNumbers, offsets)
    }

    /**
     * Cache slots for the feature probe; null means not yet read.
     */
    @JvmField
    var watchFeatureFlag: Boolean? = null
    @JvmField
    var cnGoogleFeatureFlag: Boolean? = null
    @JvmField
    var extraFeatureFlag: Boolean? = null
    @JvmField
    var spareFeatureFlag: Boolean? = null

    /**
     * Linear scan that returns the value of the first attribute whose name matches exactly, or
     * null when none does.
     */
    fun findAttributeValue(parser: org.xmlpull.v1.XmlPullParser, name: String): String? {
        val attributeCount = parser.attributeCount
        for (index in 0 until attributeCount) {
            if (parser.getAttributeName(index) == name) {
                return parser.getAttributeValue(index)
            }
        }
        return null
    }

    /**
     * Checks only the parser's current event; it does not advance the parser.
     */
    fun isStartTag(parser: org.xmlpull.v1.XmlPullParser, name: String): Boolean {
        return parser.eventType == org.xmlpull.v1.XmlPullParser.START_TAG && parser.name == name
    }

    fun isEndTag(parser: org.xmlpull.v1.XmlPullParser, name: String): Boolean {
        return parser.eventType == org.xmlpull.v1.XmlPullParser.END_TAG && parser.name == name
    }

    /** Runs [block] in a transaction of [database] (inside one already open, on its thread): Room's withTransaction. */
    suspend fun runInTransaction(database: AppDatabase, block: suspend () -> Any?): Any? =
        database.withTransaction { block() }

    fun clearActionTarget(viewModel: StatusDetailViewModel) {
        viewModel.uiState.update { it.copy(commentToDelete = null) }
    }

    /**
     * Does nothing, not even setting the loading flag, when the id is not positive or the state
     * lacks permission.
     */
    suspend fun refreshStatusDetail(viewModel: StatusDetailViewModel, statusId: Long) {
        if (statusId <= 0 || !viewModel.uiState.value.hasPermission) return

        viewModel.uiState.update { it.copy(isLoadingComments = true) }
        // Always reloads page 1 of 20 and resets paging; pair.second is the server's hasMore.
        val result = viewModel.statusRepository.getStatusComments(statusId, page = 1, pageSize = 20)
        // Success replaces the list and resets paging to page 1; failure keeps the existing
        // comments and hasMoreComments and only clears loading and sets a fixed error message.
        result.onSuccess { pair ->
            viewModel.uiState.update { it.copy(isLoadingComments = false, comments = pair.first, commentsPage = 1, commentsError = null, hasMoreComments = pair.second) }
        }.onFailure { error ->
            viewModel.uiState.update {
                it.copy(
                    isLoadingComments = false,
                    commentsError = "\u7f51\u7edc\u4e0d\u592a\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
                )
            }
        }
    }

    /**
     * Removes matches at the top level and from the direct replies of the comments that remain,
     * one level deep; a comment whose replies are null keeps null.
     */
    fun removeCommentFromList(viewModel: StatusDetailViewModel, comments: List<CommentInfo>, commentId: Long): ArrayList<CommentInfo> {
        val filtered = comments.filter { it.id != commentId }
        val finalList = filtered.map { c ->
            val replies = c.replies?.filter { it.id != commentId }
            c.copy(replies = replies)
        }
        return ArrayList(finalList)
    }

    /**
     * With oriId null, every top-level comment with oldId becomes updated; otherwise only the
     * replies of comment oriId are searched. If nothing matches, an unchanged copy is returned.
     */
    fun replaceCommentInList(viewModel: StatusDetailViewModel, comments: List<CommentInfo>, oldId: Long, updated: CommentInfo, oriId: Long?): ArrayList<CommentInfo> {
        val list = if (oriId == null) {
            comments.map { if (it.id == oldId) updated else it }
        } else {
            comments.map { c ->
                if (c.id == oriId) {
                    val replies = c.replies?.map { if (it.id == oldId) updated else it }
                    c.copy(replies = replies)
                } else c
            }
        }
        return ArrayList(list)
    }

    /**
     * Empties the input text along with setting the reply target; passing null clears the target.
     */
    fun setPendingReply(viewModel: StatusDetailViewModel, comment: CommentInfo?) {
        viewModel.uiState.update { state ->
            state.copy(commentInput = "", replyToComment = comment)
        }
    }

    // Known codes map to the next value; anything else maps to 0.
    fun mapKnownCode(code: Int): Int = when (code) {
        // For example, 302 gives 303, 44 gives 45, and 7 gives 0.
        200, 300, 302, 304, 305, 312, 15000 -> code + 1
        in 0..6, in 9..13, in 43..45, in 220..227, in 238..243, in 314..316 -> code + 1
        else -> 0
    }

    /**
     * Valid indexes are 0 until size. Index 3 with size 3 gives "index (3) must be less than size
     * (3)"; a negative size with a non-negative index throws IllegalArgumentException instead.
     */
    fun checkElementIndex(index: Int, size: Int) {
        if (index >= 0 && index < size) {
            return
        }
        val message = if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            Strings.lenientFormat("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    /**
     * Requires 0 ≤ start ≤ end ≤ size. The message reports a start outside 0..size first, then an
     * end outside it, then the order; start 2, end 1, size 5 gives "end index (1) must not be less
     * than start index (2)".
     */
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                    } else {
                        positionIndexMessage(end, size, "end index")
                    }
                } else {
                    positionIndexMessage(start, size, "start index")
                }
            )
        }
    }

    /**
     * A negative index is reported before size is checked, so a negative size only throws when the
     * index is non-negative.
     */
    fun positionIndexMessage(index: Int, size: Int, description: String): String {
        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", description, index)
        }
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size)
    }
}
