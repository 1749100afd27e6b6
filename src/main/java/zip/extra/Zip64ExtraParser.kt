package zip.extra

import app.io.ZipInput
import java.io.IOException
import kotlin.jvm.internal.Ref

class Zip64ExtraParser(
    private val seenZip64: Ref.BooleanRef,
    private val extraLength: Long,
    private val uncompressedSize: Ref.LongRef,
    private val input: ZipInput,
    private val compressedSize: Ref.LongRef,
    private val localHeaderOffset: Ref.LongRef,
) : (Int, Long) -> Unit {

    /**
     * Each field is read in fixed order, and only when its 32-bit header value is 0xffffffff.
     */
    override fun invoke(headerId: Int, dataSize: Long) {
        // 1 is the header id of the zip64 extended information field
        if (headerId != 1) return

        // A second zip64 record in the same entry is rejected as malformed.
        if (seenZip64.element) throw IOException("bad zip: zip64 extra repeated")
        seenZip64.element = true

        // dataSize must cover extraLength before any field is read.
        if (dataSize < extraLength) throw IOException("bad zip: zip64 extra too short")

        // 0xffffffff marks a value that is stored in the zip64 field instead
        uncompressedSize.element =
            if (uncompressedSize.element == 0xffffffffL) input.readLongLe() else uncompressedSize.element
        compressedSize.element = if (compressedSize.element == 0xffffffffL) input.readLongLe() else 0L
        localHeaderOffset.element = if (localHeaderOffset.element == 0xffffffffL) input.readLongLe() else 0L
    }
}
