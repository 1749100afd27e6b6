package app.status.ui

import collection.HashedArraySet
import device.DeviceInfoProvider
import errors.ParseErrors
import extractor.MediaInput
import java.io.File
import java.util.ConcurrentModificationException
import kotlin.jvm.internal.o_2
import logging.LogHelper
import messaging.MessageSender
import search.ArraySearch
import text.TextChecks
import util.Logger
import util.ParsableBytes
import wav.WavChunk
import android.content.Context
import android.os.Environment

/*
 * The members of the first commit's CommonUtils grab-bag that run on libraries' internals with no public form (out of
 * the build, moved here unchanged so that the rest of CommonUtils builds): the Alipay security SDK's system-config
 * file and device id (its storage helpers, the device-info cache), androidx.collection ArraySet's hash and item
 * arrays, and media3's WAV header reader (package-private there).
 */
object CommonUtilsLibraryInternals {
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
}
