/*
 * Gathers unrelated static helpers in one object: a reflective system-property read, a suspend
 * that waits for a lifecycle to start, a walk over SEI messages that forwards matching payloads to
 * every output, set equality, hashing and filtered-set wrapping, index checks that build error
 * messages, and a cached instance lookup. consumeSeiMessages hands each accepted payload to
 * consumeCeaPayload. getInstance is the only method that fills the shared cache field, on first
 * use. The other helpers keep no state and can be called in any order.
 */
package app.coroutine.utils

import a3.p_2
import a3.y_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import filters.ElementFilter
import app.coroutine.utils.eg
import app.coroutine.utils.ig
import app.coroutine.utils.xf
import app.compat2.yf
import k7.d_2
import kotlinx.coroutines.suspendCancellableCoroutine
import text.matcher.i_2
import t3.h0_2
import t9.p0_2
import t9.s1_2
import t9.t1_2
import t9.u1_2
import tags.Tag
import java.util.SortedSet
import kotlin.coroutines.resume

object AppUtils {

    fun getSystemProperty(key: String): String {
        var result = ""
        try {
            // Reads the value through reflection on android.os.SystemProperties. Any exception,
            // such as the class or method being missing, leaves result at its empty default, so
            // callers cannot tell a missing key from a failed lookup.
            val sp = Class.forName("android.os.SystemProperties")
            val getMethod = sp.getMethod("get", String::class.java, String::class.java)
            result = getMethod.invoke(sp, key, "") as String
        } catch (_: Exception) {
        }
        return result
    }

    // Suspends until the lifecycle has reached STARTED; the observer is removed afterwards.
    suspend fun collectWhileStarted(lifecycle: Lifecycle) {
        // Returns at once if the lifecycle is at STARTED or beyond, so no observer is registered
        // in that case.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) return

        var observer: LifecycleEventObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                val startObserver = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_START) {
                        cont.resume(Unit)
                    }
                }
                observer = startObserver
                lifecycle.addObserver(startObserver)
            }
        } finally {
            // Runs on resume and on cancellation alike, so the observer is removed either way.
            observer?.let { lifecycle.removeObserver(it) }
        }
    }

    fun newNamedTag(name: String): Tag = Tag(name)
    /**
     * Filled lazily inside getInstance under a lock on the class object, then reused by later
     * calls.
     */
    var cache: ig? = null

    fun consumeSeiMessages(timeUs: Long, data: y_2, outputs: Array<h0_2>) {
        // Each pass reads one message header, which is a type and then a size. Each is built by
        // summing read values for as long as a value equals 0xFF; for example, 255 then 4 gives
        // 259. Either becomes -1 if data.a() reaches 0 partway through.
        while (data.a() > 1) {
            var payloadType = 0
            var b: Int
            do {
                if (data.a() == 0) {
                    payloadType = -1
                    break
                }
                b = data.u()
                payloadType += b
            } while (b == 0xFF)

            var payloadSize = 0
            do {
                if (data.a() == 0) {
                    payloadSize = -1
                    break
                }
                b = data.u()
                payloadSize += b
            } while (b == 0xFF)

            // Computed before any payload byte is read, so the G(nextPosition) call below happens
            // however much of the payload the inner reads consumed.
            val nextPosition = data.b + payloadSize
            if (payloadSize == -1 || payloadSize > data.a()) {
                p_2.f("CeaUtil", "Skipping remainder of malformed SEI NAL unit.")
                data.G(data.c)
            } else {
                var hasValidData = false
                // Only type 4 with at least 8 bytes is inspected. Every code must match, and for
                // provider 49 the identifier must match as well.
                if (payloadType == 4 && payloadSize >= 8) {
                    val code = data.u()
                    val providerCode = data.A()
                    val identifier = if (providerCode == 49) data.g() else 0
                    val dataTypeCode = data.u()

                    if (providerCode == 47) {
                        data.H(1)
                    }

                    val dataValid = code == 181 && (providerCode == 49 || providerCode == 47) && dataTypeCode == 3
                    hasValidData = if (providerCode == 49) {
                        if (identifier == 1195456820) dataValid else false
                    } else {
                        dataValid
                    }

                    if (hasValidData) {
                        consumeCeaPayload(timeUs, data, outputs)
                    }
                }
                data.G(nextPosition)
            }
        }
    }

    fun consumeCeaPayload(timeUs: Long, data: y_2, outputs: Array<h0_2>) {
        val header = data.u()
        // Bit 0x40 of the header gates the payload. Its length is the low five bits times three,
        // so header 0x42 gives 2 * 3 = 6.
        if ((header and 0x40) != 0) {
            data.H(1)
            val length = (header and 0x1F) * 3
            val startPosition = data.b

            for (output in outputs) {
                // Rewinds to the same start for every output, so each output receives the same
                // length bytes.
                data.G(startPosition)
                output.d(length, 0, data)
                d_2.l(timeUs != -9223372036854775807L)
                output.c(timeUs, 1, length, 0, null)
            }
        }
    }

    fun setEquals(set: Set<*>, other: Any?): Boolean {
        if (set === other) return true
        if (other !is Set<*>) return false
        // Equal size plus containsAll means equal sets. A NullPointerException or
        // ClassCastException thrown by containsAll yields false.
        return try {
            set.size == other.size && set.containsAll(other)
        } catch (_: NullPointerException) {
            false
        } catch (_: ClassCastException) {
            false
        }
    }

    fun filteredSortedSet(set: Set<*>, filter: ElementFilter): t1_2 {
        return if (set is SortedSet<*>) {
            // When the input is already a t1_2, its inner set.a and its set.b go into the new
            // wrapper together with the new filter, so wrappers are not stacked. Sorted inputs get
            // a u1_2, which is returned as a t1_2.
            if (set is t1_2) {
                val combinedFilter = i_2(listOf(set.b, filter))
                @Suppress("UNCHECKED_CAST")
                u1_2(set.a as SortedSet<Any?>, combinedFilter)
            } else {
                @Suppress("UNCHECKED_CAST")
                u1_2(set as SortedSet<Any?>, filter)
            }
        } else {
            if (set is t1_2) {
                val combinedFilter = i_2(listOf(set.b, filter))
                @Suppress("UNCHECKED_CAST")
                t1_2(set.a as Set<Any?>, combinedFilter)
            } else {
                @Suppress("UNCHECKED_CAST")
                t1_2(set as Set<Any?>, filter)
            }
        }
    }

    fun setHashCode(set: Set<*>): Int {
        var h = 0
        for (element in set) {
            // Sums element hashes, with null counting as 0 and overflow wrapping. For example, {1,
            // 2} gives 3, whatever the iteration order.
            h += element?.hashCode() ?: 0
        }
        return h
    }

    fun combineSets(set1: p0_2?, set2: p0_2?): s1_2 {
        // Throws NullPointerException with the parameter name when either argument is null, before
        // s1_2 is built.
        if (set1 == null) {
            throw NullPointerException("set1")
        }
        if (set2 == null) {
            throw NullPointerException("set2")
        }
        return s1_2(set1, set2)
    }

    fun checkElementIndex(index: Int, size: Int) {
        // The valid range is 0 until size. A negative index is reported first, even when size is
        // also negative. Otherwise a negative size throws IllegalArgumentException, and anything
        // else means index >= size; for example, index 5 with size 5.
        if (index !in 0..<size) {
            val message = if (index < 0) {
                yf.q("%s (%s) must not be negative", "index", index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else {
                yf.q("%s (%s) must be less than size (%s)", "index", index, size)
            }
            throw IndexOutOfBoundsException(message)
        }
    }

    @Synchronized
    fun getInstance(): eg {
        val flags: Byte = (1 or 2).toByte()

        // flags is 1 or 2, which is 3, so this branch is taken.
        if (flags == 3.toByte()) {
            val options = xf("common", true, 1)
            var instance: eg
            // Creates the cache once and looks up the entry for the options. The lock is on the
            // class object, in addition to the @Synchronized lock on the object itself.
            synchronized(this::class.java) {
                if (cache == null) {
                    cache = ig(0)
                }
                instance = cache!![options] as eg
            }
            return instance
        } else {
            val sb = StringBuilder()
            if ((flags.toInt() and 1) == 0) {
                sb.append(" enableFirelog")
            }
            if ((flags.toInt() and 2) == 0) {
                sb.append(" firelogEventType")
            }
            throw IllegalStateException("Missing required properties:$sb")
        }
    }

    fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
        // The valid range is 0 <= fromIndex <= toIndex <= size. The start index is reported first,
        // then the end index, and only then their order; for example, from 2, to 1, size 5 reaches
        // the last case.
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
            val message = if (fromIndex < 0 || fromIndex > size) {
                outOfBoundsMessage(fromIndex, size, "start index")
            } else if (toIndex < 0 || toIndex > size) {
                outOfBoundsMessage(toIndex, size, "end index")
            } else {
                yf.q("end index (%s) must not be less than start index (%s)", toIndex, fromIndex)
            }
            throw IndexOutOfBoundsException(message)
        }
    }

    fun outOfBoundsMessage(index: Int, size: Int, desc: String): String = when {
        // Checks a negative index before a negative size, and the negative-size case throws
        // instead of returning a message.
        index < 0 -> {
            yf.q("%s (%s) must not be negative", desc, index)
        }

        size < 0 -> throw IllegalArgumentException("negative size: $size")
        else -> {
            yf.q("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }
}
