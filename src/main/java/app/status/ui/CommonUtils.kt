package app.status.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import collection.HashedArraySet
import com.alderex.data.remote.model.CommentInfo
import com.alderex.ui.status.StatusDetailViewModel
import database.ActiveTransaction
import database.AppDatabase2
import database.TransactionBlock
import device.DeviceInfoProvider
import errors.ParseErrors
import extractor.MediaInput
import io.sentry.s3_2
import java.io.File
import java.util.ConcurrentModificationException
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.o_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.LogHelper
import messaging.MessageSender
import runnables.DispatchRunnable
import search.ArraySearch
import text.TextChecks
import util.Logger
import util.ParsableBytes
import wav.WavChunk

object CommonUtils {
    // Returns "" when the check is off or the file was deleted, null when nothing was deleted.
    fun clearSystemConfigFile(pkg: String?): String? {
        try {
            // clearProperty throws on a null or empty key; swallowing it keeps the file cleanup
            // running.
            System.clearProperty(pkg)
        } catch (e: Throwable) {
        }
        if (MessageSender.isPermitted("")) {
            val configFileName = ".SystemConfig" + File.separator + pkg
            try {
                if (o_2.a()) {
                    val sdCardRoot = Environment.getExternalStorageDirectory().absolutePath
                    val file = File(sdCardRoot, configFileName)
                    if (file.exists()) {
                        file.delete()
                        // Returns "" once the file existed, whatever delete() returned.
                        return ""
                    }
                }
            } catch (e: Exception) {
            }
            // Also reached when the lookup throws.
            return null
        }
        return ""
    }

    fun allocateBuffers(set: HashedArraySet, capacity: Int) {
        val newHashes = IntArray(capacity)
        val newItems = arrayOfNulls<Any>(capacity)

        // Old arrays are dropped without copying; existing entries are lost unless copied first.
        set.hashes = newHashes
        set.items = newItems
    }

    fun indexOf(set: HashedArraySet, key: Any?, hash: Int): Int {
        val size = set.size
        // An empty set yields -1, the inverted insertion point 0.
        if (size == 0) {
            return -1
        }
        var index: Int
        try {
            index = ArraySearch.binarySearch(set.hashes, set.size, hash)
        } catch (e: IndexOutOfBoundsException) {
            // An out-of-range read means the arrays changed size during the search, so it is
            // reported as concurrent modification.
            throw ConcurrentModificationException()
        }
        if (index < 0) {
            return index
        }
        if (key == set.items[index]) {
            return index
        }
        // Scan both directions through entries that share the same hash
        var end = index + 1
        while (end < size && set.hashes[end] == hash) {
            if (key == set.items[end]) {
                return end
            }
            end++
        }
        index--
        while (index >= 0 && set.hashes[index] == hash) {
            if (key == set.items[index]) {
                return index
            }
            index--
        }
        // Not found: returns the inverted slot after the run of equal hashes, e.g. end 3 gives -4,
        // so callers can insert there.
        return end.inv()
    }

    fun hasCnGoogleSupport(context: Context): Boolean {
        val pm = context.packageManager
        // Each flag is queried once and cached for the process.
        if (watchFeatureFlag == null) {
            watchFeatureFlag = pm.hasSystemFeature(PackageManager.FEATURE_WATCH)
        }
        watchFeatureFlag!!
        if (cnGoogleFeatureFlag == null) {
            cnGoogleFeatureFlag = context.packageManager.hasSystemFeature("cn.google")
        }
        // Needs both the feature and API level 30 or higher.
        return cnGoogleFeatureFlag == true && Build.VERSION.SDK_INT >= 30
    }

    fun getDeviceId(context: Context?): String {
        val info = synchronized(DeviceInfoProvider::class.java) {
            var cached = DeviceInfoProvider.cached
            // A null context never loads; an empty load leaves the cache null, so a later call
            // retries.
            if (cached == null && context != null) {
                cached = DeviceInfoProvider.load(context)
                DeviceInfoProvider.cached = cached
            }
            cached
        }
        // A missing or empty id falls back to the fixed placeholder.
        return if (info != null && !TextChecks.isEmpty(info.id)) info.id else "ffffffffffffffffffffffff"
    }


    fun isWavHeader(input: MediaInput): Boolean {
        val scratch = ParsableBytes(8)
        val chunkId = WavChunk.peek(input, scratch).id
        // Only these two chunk ids are accepted; anything else is rejected without reading
        // further.
        if (chunkId != 1380533830 && chunkId != 1380333108) {
            return false
        }
        input.peek(scratch.data, 0, 4)
        // Rewinds because the form type was just written over the start of the scratch buffer.
        scratch.setPosition(0)
        val formType = scratch.readInt()
        if (formType != 1463899717) { // "WAVE" magic number
            Logger.warn("WavHeaderReader", "Unsupported form type: $formType")
            return false
        }
        return true
    }

    fun findWavChunk(targetId: Int, input: MediaInput, scratch: ParsableBytes): WavChunk {
        var chunk = WavChunk.peek(input, scratch)
        var chunkId = chunk.id
        while (chunkId != targetId) {
            LogHelper.log("Ignoring unknown WAV chunk: ", chunkId, "WavHeaderReader")
            val chunkSize = chunk.size
            // Skip covers the 8-byte header plus payload; e.g. size 5 is odd, so 14 bytes are
            // skipped.
            var bytesToSkip = 8L + chunkSize
            // Odd-sized chunks are followed by one padding byte
            if (chunkSize % 2L != 0L) {
                bytesToSkip = 9L + chunkSize
            }
            // skip() takes an Int, so larger chunks cannot be skipped.
            if (bytesToSkip > Int.MAX_VALUE) {
                throw ParseErrors.malformed("Chunk is too large (~2GB+) to skip; id: $chunkId")
            }
            input.skip(bytesToSkip.toInt())
            chunk = WavChunk.peek(input, scratch)
            chunkId = chunk.id
        }
        return chunk
    }

    fun parseSeekTable(data: ParsableBytes): s3_2 {
        data.skipBytes(1)
        val length = data.readUInt24()
        val endPosition = data.position.toLong() + length
        // Each seek point takes 18 bytes
        val pointCount = length / 18
        var sampleNumbers = LongArray(pointCount)
        var offsets = LongArray(pointCount)
        for (index in 0 until pointCount) {
            val sampleNumber = data.readLong()
            // A sample number of -1 ends the list; both arrays are trimmed to the points already
            // read.
            if (sampleNumber == -1L) {
                sampleNumbers = sampleNumbers.copyOf(index)
                offsets = offsets.copyOf(index)
                break
            }
            sampleNumbers[index] = sampleNumber
            offsets[index] = data.readLong()
            data.skipBytes(2)
        }
        // Skips to the block end even after an early break, so placeholder points and leftover
        // bytes are consumed; e.g. length 56 holds 3 points plus 2 extra bytes.
        data.skipBytes((endPosition - data.position).toInt())
        return s3_2(sampleNumbers, offsets, 8)
    }

    @JvmField
    var watchFeatureFlag: Boolean? = null
    @JvmField
    var cnGoogleFeatureFlag: Boolean? = null
    @JvmField
    var extraFeatureFlag: Boolean? = null
    @JvmField
    var spareFeatureFlag: Boolean? = null

    fun findAttributeValue(parser: org.xmlpull.v1.XmlPullParser, name: String): String? {
        val attributeCount = parser.attributeCount
        for (index in 0 until attributeCount) {
            // Returns the first attribute with this exact name, or null if none.
            if (parser.getAttributeName(index) == name) {
                return parser.getAttributeValue(index)
            }
        }
        return null
    }

    fun isStartTag(parser: org.xmlpull.v1.XmlPullParser, name: String): Boolean {
        // Checks the current event only; the parser is not advanced.
        return parser.eventType == org.xmlpull.v1.XmlPullParser.START_TAG && parser.name == name
    }

    fun isEndTag(parser: org.xmlpull.v1.XmlPullParser, name: String): Boolean {
        return parser.eventType == org.xmlpull.v1.XmlPullParser.END_TAG && parser.name == name
    }

    suspend fun runInTransaction(database: AppDatabase2, block: suspend () -> Any?): Any? {
        val transactionBlock = TransactionBlock(database, block, null)
        // Inside an existing transaction, the block runs on that transaction's dispatcher instead
        // of taking an executor thread.
        val transactionDispatcher = coroutineContext[ActiveTransaction.Key]?.dispatcher
        if (transactionDispatcher != null) {
            return withContext(transactionDispatcher, transactionBlock)
        }
        // The caller's context is captured before suspending so the runnable resumes with it.
        val context = coroutineContext
        return suspendCancellableCoroutine { cont ->
            try {
                val executorService = database.internalTransactionExecutor
                val runnable = DispatchRunnable(context, cont, database, transactionBlock, 2, 0)
                executorService.execute(runnable)
            } catch (e: RejectedExecutionException) {
                val illegalStateException = IllegalStateException(
                    "Unable to acquire a thread to perform the database transaction.", e
                )
                cont.resumeWith(Result.failure(illegalStateException))
            }
        }
    }

    fun clearActionTarget(viewModel: StatusDetailViewModel) {
        viewModel.uiState.update { it.copy(actionTarget = null) }
    }

    suspend fun refreshStatusDetail(viewModel: StatusDetailViewModel, statusId: Long) {
        // A non-positive id or no permission returns without touching the loading flag.
        if (statusId <= 0 || !viewModel.uiState.value.hasPermission) return

        viewModel.uiState.update { it.copy(isLoadingComments = true) }
        // Always reloads page 1 of 20 and resets paging; pair.second becomes isLastPage.
        val result = viewModel.statusRepository.getStatusComments(statusId, page = 1, pageSize = 20)
        result.onSuccess { pair ->
            viewModel.uiState.update { it.copy(isLoadingComments = false, comments = pair.first, currentPage = 1, isLastPage = pair.second) }
        }.onFailure { error ->
            viewModel.uiState.update {
                // Failure keeps the current comments and only sets the error text.
                it.copy(
                    isLoadingComments = false,
                    commentsError = "\u7f51\u7edc\u4e0d\u592a\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
                )
            }
        }
    }

    fun removeCommentFromList(viewModel: StatusDetailViewModel, comments: List<CommentInfo>, commentId: Long): ArrayList<CommentInfo> {
        // Removes matches at the top level and one reply level; deeper replies are untouched, and
        // null reply lists stay null.
        val filtered = comments.filter { it.id != commentId }
        val finalList = filtered.map { c ->
            val replies = c.replies?.filter { it.id != commentId }
            c.copy(replies = replies)
        }
        return ArrayList(finalList)
    }

    fun replaceCommentInList(viewModel: StatusDetailViewModel, comments: List<CommentInfo>, oldId: Long, updated: CommentInfo, oriId: Long?): ArrayList<CommentInfo> {
        val list = if (oriId == null) {
            // A null oriId replaces only top-level comments; otherwise only replies under parent
            // oriId change.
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

    fun setPendingReply(viewModel: StatusDetailViewModel, comment: CommentInfo?) {
        // Choosing a reply target, or null, always clears the draft text.
        viewModel.uiState.update { state ->
            state.copy(pendingCommentText = "", selectedCommentForReply = comment)
        }
    }

    // Known codes map to the next value; anything else maps to 0.
    fun mapKnownCode(code: Int): Int = when (code) {
        // Listed codes and ranges both map to code + 1, e.g. 220 gives 221, 7 gives 0.
        200, 300, 302, 304, 305, 312, 15000 -> code + 1
        in 0..6, in 9..13, in 43..45, in 220..227, in 238..243, in 314..316 -> code + 1
        else -> 0
    }

    fun checkElementIndex(index: Int, size: Int) {
        if (index >= 0 && index < size) {
            return
        }
        val message = if (index >= 0) {
            // A negative size is only reported when the index is non-negative.
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            o_2.m("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            o_2.m("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        // Start is checked first, then end, then order; e.g. (5, 3, 10) reports end less than
        // start.
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        o_2.m("end index (%s) must not be less than start index (%s)", end, start)
                    } else {
                        positionIndexMessage(end, size, "end index")
                    }
                } else {
                    positionIndexMessage(start, size, "start index")
                }
            )
        }
    }

    fun positionIndexMessage(index: Int, size: Int, description: String): String {
        if (index < 0) {
            return o_2.m("%s (%s) must not be negative", description, index)
        }
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        return o_2.m("%s (%s) must not be greater than size (%s)", description, index, size)
    }
}
