/*
 * Picks one of many small zero-argument actions by `index` and runs it against the single
 * `captured` object, casting that object to whatever type the chosen branch needs. `invoke`
 * handles most cases directly, including a file-path guard, a database open helper, a two-pass
 * bitmap decode with EXIF rotation, and a video format for a replay encoder. It passes indexes 8
 * through 22 to `invokeAction`, which returns nothing and so yields Unit. It passes index 26 and
 * every index above it to `invokeList`. The pairing of index and captured type is fixed only by
 * the casts, so a mismatched pair fails with ClassCastException at call time.
 */
package app.lambdas2

import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.media.MediaFormat
import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.m1_2
import androidx.lifecycle.z0_2
import coil.compose.AsyncImagePainter
import com.google.accompanist.drawablepainter.DrawablePainter
import com.google.gson.internal.bind.b_2
import com.alderex.ui.home.HomeViewModel
import com.alderex.ui.im.ForwardPickerViewModel
import com.alderex.ui.myfavorites.MyFavoritesViewModel
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import com.alderex.ui.myparty.InvitationDetailViewModel
import com.alderex.ui.party.CreatePartyViewModel
import com.alderex.ui.party.GroupPartyListViewModel
import com.alderex.ui.party.QuickPartyViewModel
import com.alderex.ui.profile.FootprintViewModel
import com.alderex.ui.profile.SettingsViewModel
import com.alderex.ui.social.FriendRequestViewModel
import app.chat2.ForwardPickerLoader2
import app.coroutine.utils.i1_2
import app.coroutine.utils.t9_2
import invitation.InvitationDetailLoader
import invitation.InvitationDetailUiState
import io.sentry.SentryLevel
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import app.party.ui.CreatePartyAction
import party.CreatePartyUiState
import app.party.ui.GroupPartyListRefresh
import app.party.ui.QuickPartyAction
import app.party.ui.QuickPartyUiState
import app.profile.ui.FootprintStatsLoader
import profile.MenuItemData
import profile.SettingsLoader
import app.favorites.ShareLocationLoadSuspendLambda

/**
 * Holds one captured value and an index, and acts as a zero-argument function whose behaviour is
 * chosen entirely by the index. Every branch trusts that `captured` has the type its cast expects.
 */
class DispatchLambda(
    val captured: Any?,
    val index: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Returns the branch's result, or Unit for the action indexes. Exceptions from casts, checks
     * and I/O inside a branch propagate to the caller unchanged.
     */
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                // Invokes the captured producer and treats its result as the target file; the
                // absolute path is the key used for the duplicate check.
                val produceFile = (captured as f2.k0_2).a
                val vercodeName = produceFile.invoke() as File
                val absolutePath = vercodeName.absolutePath

                // The check and the add happen under the same lock, so two concurrent calls for
                // one path cannot both pass the check.
                synchronized(f2.k0_2.l) {
                    val activeFiles = f2.k0_2.k
                    // Throws IllegalStateException if the path is already registered. Because the
                    // check runs before the add, a duplicate path is never added twice.
                    check(!activeFiles.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: $vercodeName. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    activeFiles.add(absolutePath)
                }

                return vercodeName
            }
            1 -> {
                // Returns whatever z0_2.e yields for the captured m1_2 value.
                return z0_2.e(captured as m1_2)
            }
            2 -> {
                val statement = captured as f5.j0_2
                // Reads a name from the captured statement and looks it up through its a_5 member.
                val variableName = statement.b()
                return statement.a_5.d(variableName)
            }
            3 -> {
                val config = captured as k5.g_2

                val openHelper: SQLiteOpenHelper =
                    if (config.b != null && config.d) {
                        val backupDir = config.a.noBackupFilesDir
                        val message = File(backupDir, config.b)
                        val database =
                            k5.f_2(config.a, message.absolutePath, a2.d_2(null as Any?, 20), config.c, config.e)
                        database
                    } else {
                        val database =
                            k5.f_2(config.a, config.b, a2.d_2(null as Any?, 20), config.c, config.e)
                        database
                    }

                // Write-ahead logging follows config.g for both helper variants.
                openHelper.setWriteAheadLoggingEnabled(config.g)
                return openHelper
            }
            4 -> {
                // Allocates a null-filled array whose length matches the captured array; no
                // elements are copied.
                return arrayOfNulls<v5.c_2>((captured as Array<gd.g_2>).size)
            }
            5 -> {
                // Reads the painter's n state and casts its current value.
                return (captured as AsyncImagePainter).n.value as p6.j_2
            }
            6 -> {
                val decoder = captured as g6.e_2
                val options = BitmapFactory.Options()
                val imageSource = decoder.a
                // Errors from reading go into safeSource.c rather than being thrown there, so
                // after each decode the code checks that field and rethrows.
                val safeSource = g6.b_2(imageSource.b())
                val bufferedSource = b_2.f(safeSource)

                // First pass only reads the image bounds from a peeked copy of the source.
                options.inJustDecodeBounds = true
                // Decoding from a peeked copy leaves bufferedSource unconsumed, so the full decode
                // later can still read from the start.
                BitmapFactory.decodeStream(b_2.f(be.z_2(bufferedSource)).D0(), null, options)
                val boundsException = safeSource.c as Exception?
                if (boundsException != null) {
                    throw boundsException
                }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                // Ordinal 0 always uses the fixed g6.i_2.c value. Ordinal 1 reads EXIF only for
                // MIME types in g6.m_2.a. Ordinal 2 always reads EXIF. Any other ordinal throws.
                val exifPolicy = decoder.d.ordinal
                val exifData =
                    when (exifPolicy) {
                        0 -> g6.i_2.c
                        1, 2 ->
                            if (exifPolicy == 1 && (outMimeType == null || !g6.m_2.a.contains(outMimeType))) {
                                g6.i_2.c
                            } else {
                                // EXIF is also read from a peeked copy, keeping the main source at
                                // its start for the real decode.
                                val exifStream = g6.j_2(b_2.f(be.z_2(bufferedSource)).D0())
                                val exifInterface = m2.g_2(exifStream)
                                val orientation = exifInterface.e(1, "Orientation")
                                // Orientation values 2, 4, 5 and 7 include a mirror. For example,
                                // 7 gives isFlipped true together with 90 degrees of rotation.
                                val isFlipped =
                                    orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                                val rotationDegrees =
                                    when (exifInterface.e(1, "Orientation")) {
                                        3, 4 -> 180
                                        5, 8 -> 270
                                        6, 7 -> 90
                                        else -> 0
                                    }
                                g6.i_2(isFlipped, rotationDegrees)
                            }
                        else -> throw t1.j_2()
                    }

                // Rechecks the captured read error after the optional EXIF pass.
                val exifException = safeSource.c as Exception?
                if (exifException != null) {
                    throw exifException
                }

                options.inMutable = false
                val requestOptions = decoder.b
                val colorSpace = requestOptions.c
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
                options.inPremultiplied = requestOptions.h

                var config = requestOptions.b
                val rotationDegrees = exifData.b
                val isFlipped = exifData.a
                // A flip or rotation needs a software bitmap that can be drawn onto a canvas, so a
                // null or HARDWARE config is replaced with ARGB_8888.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // When flag g is set, ARGB_8888 JPEGs drop to RGB_565. This runs after the
                // rotation override, so a rotated JPEG can also end up as RGB_565.
                if (requestOptions.g && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                val outConfig = options.outConfig
                options.inPreferredConfig =
                    if (outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }

                val metadata = imageSource.a()
                val context = requestOptions.a_5
                val size = requestOptions.d
                // For g6.p_2 sources at the original size, density scaling from metadata.a to the
                // screen density replaces sampling.
                if (metadata is g6.p_2 && size == q6.g_2.c) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.a
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    if (outWidth > 0 && outHeight > 0) {
                        val rotation = exifData.b
                        // For 90 or 270 degrees the bounds are swapped, because the decoded bitmap
                        // is rotated afterwards. For example, a 4000x3000 image rotated 90 degrees
                        // is treated as 3000x4000.
                        val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                        val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth

                        val original = q6.g_2.c
                        val scale = requestOptions.e
                        val dstWidth = if (size == original) srcWidth else t6.e_2.e(size.a, scale)
                        val dstHeight = if (size == original) srcHeight else t6.e_2.e(size.b, scale)

                        // Integer division followed by highestOneBit rounds down to a power of
                        // two. If the target is larger than the source, the quotient is 0,
                        // highestOneBit returns 0, and the clamp below turns it into 1.
                        val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                        var sampleSize =
                            when (scale.ordinal) {
                                // Example: a 4000x3000 source with a 1000x1000 target gives width
                                // 4 and height highestOneBit(3)=2. Ordinal 0 takes the min, 2, and
                                // ordinal 1 takes the max, 4.
                                0 -> Math.min(widthSampleSize, heightSampleSize)
                                1 -> Math.max(widthSampleSize, heightSampleSize)
                                else -> throw t1.j_2()
                            }
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize

                        val sampled = sampleSize.toDouble()
                        // These are the remaining scale ratios after sampling. With sampleSize 2,
                        // the width gives 1000/2000=0.5 and the height gives 1000/1500≈0.667.
                        // Ordinal 0 keeps the max, 0.667.
                        val widthPercent = dstWidth / (srcWidth / sampled)
                        val heightPercent = dstHeight / (srcHeight / sampled)
                        var scaleFactor =
                            when (scale.ordinal) {
                                0 -> Math.max(widthPercent, heightPercent)
                                1 -> Math.min(widthPercent, heightPercent)
                                else -> throw t1.j_2()
                            }
                        // When flag f is set, upscaling is capped so the image is never enlarged
                        // past its sampled size.
                        if (requestOptions.f && scaleFactor > 1.0) {
                            scaleFactor = 1.0
                        }

                        options.inScaled = scaleFactor != 1.0
                        if (options.inScaled) {
                            if (scaleFactor > 1.0) {
                                // The factor is expressed as a density ratio against
                                // Int.MAX_VALUE, which keeps precision. For example, 0.667 gives
                                // inDensity MAX and inTargetDensity ≈ MAX*0.667.
                                options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                            }
                        }
                    } else {
                        // Unknown bounds (zero or negative) decode at full size with no scaling.
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // This is the real decode. `use` closes the buffered source afterwards, even on
                // failure.
                val bitmap = bufferedSource.use { BitmapFactory.decodeStream(it.D0(), null, options) }
                val decodeException = safeSource.c as Exception?
                if (decodeException != null) {
                    throw decodeException
                }
                // A null bitmap with no captured read error means the data was not a decodable
                // image, and checkNotNull throws IllegalStateException.
                var decoded =
                    checkNotNull(bitmap) {
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                    }
                // Tags the bitmap with the screen density so the drawable reports its size in
                // screen units.
                decoded.density = context.resources.displayMetrics.densityDpi

                // Applies the EXIF flip and rotation to a new bitmap.
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = decoded.width / 2.0f
                    val centerY = decoded.height / 2.0f
                    if (isFlipped) {
                        // The mirror is applied before the rotation because postScale and
                        // postRotate compose in call order.
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, decoded.width.toFloat(), decoded.height.toFloat())
                    // Rotating about the centre can move the bounds off the origin. The
                    // translation below shifts them back so the result lands inside the new
                    // bitmap.
                    matrix.mapRect(rect)
                    val left = rect.left
                    if (left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-left, -rect.top)
                    }
                    val rotation = exifData.b
                    val outputBitmap =
                        if (rotation != 90 && rotation != 270) {
                            Bitmap.createBitmap(decoded.width, decoded.height, decoded.config ?: Bitmap.Config.ARGB_8888)
                        } else {
                            Bitmap.createBitmap(decoded.height, decoded.width, decoded.config ?: Bitmap.Config.ARGB_8888)
                        }
                    Canvas(outputBitmap).drawBitmap(decoded, matrix, g6.l_2.a)
                    // The decoded bitmap is recycled once copied, and only the transformed bitmap
                    // is kept.
                    decoded.recycle()
                    decoded = outputBitmap
                }

                val drawable = BitmapDrawable(context.resources, decoded)
                // The second argument is true when sampling or density scaling changed the size
                // from the source.
                return g6.g_2(drawable, options.inSampleSize > 1 || options.inScaled)
            }
            7 -> {
                // Returns i.a_2 built from the captured painter and the constant 2.
                return i.a_2(captured as DrawablePainter, 2)
            }
            8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 -> {
                // These indexes run side effects in invokeAction and always produce Unit.
                invokeAction()
                return Unit
            }
            23 -> {
                // Returns the pager's current page as an Int.
                return (captured as PagerState).currentPage
            }
            24 -> {
                val encoder = captured as io.sentry.android.replay.video.d_2
                // Starts from the configured bitrate. It is changed only if the codec reports a
                // range that excludes it.
                var bitRate = encoder.b.e

                try {
                    val videoCapabilities =
                        encoder.d.codecInfo.getCapabilitiesForType(encoder.b.f).videoCapabilities

                    // Example: if the range were 1,000,000 to 5,000,000 and 8,000,000 were
                    // requested, clamp would yield 5,000,000.
                    if (!videoCapabilities.bitrateRange.contains(bitRate)) {
                        encoder.a.logger.k(
                            SentryLevel.DEBUG,
                            "Encoder doesn't support the provided bitRate: $bitRate, the value will be clamped to the closest one"
                        )

                        bitRate = videoCapabilities.bitrateRange.clamp(bitRate)
                    }
                } catch (e: Throwable) {
                    // If the capability lookup fails, the failure is logged at DEBUG and the
                    // unclamped bitrate is used.
                    encoder.a.logger.f(
                        SentryLevel.DEBUG,
                        "Could not retrieve MediaCodec info",
                        e
                    )
                }

                val mediaFormat =
                    MediaFormat.createVideoFormat(encoder.b.f, encoder.b.b, encoder.b.c)

                // The colour format value is passed to MediaFormat as is. Frame rate and the
                // key-frame interval of 6 are added to the format along with the bitrate.
                mediaFormat.setInteger("color-format", 2130708361)
                mediaFormat.setInteger("bitrate", bitRate)
                mediaFormat.setFloat("frame-rate", encoder.b.d.toFloat())
                mediaFormat.setInteger("i-frame-interval", 6)

                return mediaFormat
            }
            25 -> {
                // Returns the captured value unchanged.
                return captured
            }
            26 -> {
                // Index 26 and every larger index share invokeList, which branches again on index.
                return invokeList()
            }
            else -> {
                // Any index above 26 reaches the class-path scanning branch of invokeList.
                return invokeList()
            }
        }
    }

    /**
     * Builds a list for index 26 or for any other index. It is only reached from invoke with
     * indexes of 26 and above.
     */
    fun invokeList(): List<Any?> {
        when (index) {
            26 -> {
                // The `!!` throws NullPointerException when e is null; otherwise each element of
                // the iterable is cast to X509Certificate.
                val varSecure = (captured as qd.l_2).e
                val iterable = varSecure!!.a() as Iterable<*>
                // Presizes the list from the collection size, or uses 10 for a plain iterable.
                val collectionSizeOrDefault = if (iterable is Collection<*>) iterable.size else 10

                val destination1 = ArrayList<X509Certificate>(collectionSizeOrDefault)

                for (item in iterable) {
                    // A non-certificate element makes this cast fail with ClassCastException.
                    destination1.add(item as X509Certificate)
                }

                return destination1
            }
            else -> {
                val resourceFileSystem = captured as ce.f_2
                val classLoader = resourceFileSystem.b
                val fileSystem = resourceFileSystem.c
                val files = ArrayList<Pair<Any, Any>>()

                // Only class-path roots with the "file" protocol become directory roots; jar and
                // other URLs are skipped here.
                for (url in Collections.list(classLoader.getResources(""))) {
                    val message =
                        if (url.protocol != "file") {
                            null
                        } else {
                            Pair(fileSystem, a8.b_2.Q(File(url.toURI())))
                        }

                    if (message != null) {
                        files.add(message)
                    }
                }

                val names = ArrayList<Pair<Any, Any>>()

                // Each manifest found marks an archive on the class path, which is then opened as
                // a zip-backed file system.
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlString = url.toString()
                    var root: Pair<Any, Any>? = null

                    if (urlString.startsWith("jar:file:")) {
                        val suffixStart = urlString.lastIndexOf("!")
                        if (suffixStart != -1) {
                            // substring(4, …) drops the leading "jar:" and ends before "!". For
                            // example, "jar:file:/x/a.jar!/META-INF/MANIFEST.MF" becomes
                            // "file:/x/a.jar".
                            val zipPath = a8.b_2.Q(File(URI.create(urlString.substring(4, suffixStart))))
                            val zipFileSystem =
                                fileSystem.j(zipPath).use { fileHandle ->
                                    // Scans backwards for the end of central directory record.
                                    var scanOffset = fileHandle.size() - 22
                                    // Files shorter than 22 bytes are rejected before any read.
                                    if (scanOffset < 0L) {
                                        throw IOException("not a zip: size=${fileHandle.size()}")
                                    }
                                    // The backward search is limited to 65536 bytes below the
                                    // first candidate offset, and never goes past the file start.
                                    val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                    lateinit var record: ce.d_2
                                    var commentByteCount = 0
                                    while (true) {
                                        val source = b_2.f(fileHandle.b(scanOffset))
                                        try {
                                            // Only a matching signature at scanOffset stops the
                                            // scan; otherwise the offset moves back one byte and
                                            // is retried.
                                            if (source.m0() == 101010256) {
                                                // `and 0xffff` reads each two-byte field as
                                                // unsigned, so -1 becomes 65535.
                                                val diskNumber = source.f().toInt() and 0xffff
                                                val diskWithCentralDir = source.f().toInt() and 0xffff
                                                val entryCount = (source.f().toInt() and 0xffff).toLong()
                                                val totalEntryCount = (source.f().toInt() and 0xffff).toLong()
                                                // Archives split across several disks are rejected:
                                                // both disk numbers must be 0 and both entry counts
                                                // must agree.
                                                if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                source.a0(4L)
                                                // The four-byte offset is widened with `and
                                                // 0xffffffffL` so values above Int.MAX_VALUE stay
                                                // positive.
                                                val centralDirectoryOffset = source.m0().toLong() and 0xffffffffL
                                                commentByteCount = source.f().toInt() and 0xffff
                                                record = ce.d_2(entryCount, centralDirectoryOffset, commentByteCount)
                                                source.h(commentByteCount)
                                                break
                                            }
                                        } finally {
                                            // Each probe source is closed whether or not the
                                            // signature matched.
                                            source.close()
                                        }
                                        scanOffset--
                                        if (scanOffset < stopOffset) {
                                            throw IOException("not a zip: end of central directory signature not found")
                                        }
                                    }

                                    // A zip64 locator, when present, replaces the record's counts and offset.
                                    val zip64LocatorOffset = scanOffset - 20
                                    // The locator is looked up 20 bytes before the found record
                                    // and only when that offset is positive.
                                    if (zip64LocatorOffset > 0L) {
                                        b_2.f(fileHandle.b(zip64LocatorOffset)).use { locatorSource ->
                                            if (locatorSource.m0() == 117853008) {
                                                val diskWithCentralDir = locatorSource.m0()
                                                val zip64RecordOffset = locatorSource.u0()
                                                // The locator must report disk 0 and a total of 1
                                                // disk, or the archive is treated as spanned.
                                                if (locatorSource.m0() != 1 || diskWithCentralDir != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                b_2.f(fileHandle.b(zip64RecordOffset)).use { zip64Source ->
                                                    val signature = zip64Source.m0()
                                                    if (signature != 101075792) {
                                                        throw IOException(
                                                            "bad zip: expected " + t9_2.i(101075792) +
                                                                " but was " + t9_2.i(signature)
                                                        )
                                                    }
                                                    // Skips fields before the disk numbers and, later,
                                                    // before the directory offset. The comment length
                                                    // found earlier is carried into the replacement
                                                    // record.
                                                    zip64Source.a0(12L)
                                                    val diskNumber = zip64Source.m0()
                                                    val diskWithCentralDirStart = zip64Source.m0()
                                                    val entryCount = zip64Source.u0()
                                                    if (entryCount != zip64Source.u0() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                        throw IOException("unsupported zip: spanned")
                                                    }
                                                    zip64Source.a0(8L)
                                                    val centralDirectoryOffset = zip64Source.u0()
                                                    record = ce.d_2(entryCount, centralDirectoryOffset, commentByteCount)
                                                }
                                            }
                                        }
                                    }

                                    // The directory is read from the offset in whichever record
                                    // was kept last, either the plain one or the zip64 one.
                                    val centralDirectoryOffset = record.b
                                    val entries = ArrayList<ce.g_2>()
                                    b_2.f(fileHandle.b(centralDirectoryOffset)).use { directorySource ->
                                        val entryCount = record.a
                                        var entryIndex = 0L
                                        while (entryIndex < entryCount) {
                                            val entry = t9_2.s(directorySource)
                                            // Any entry whose local header offset lies at or
                                            // beyond the central directory makes the whole archive
                                            // fail.
                                            if (entry.g >= centralDirectoryOffset) {
                                                throw IOException("bad zip: local file header offset >= central directory offset")
                                            }
                                            // Entries are kept only when td.c_2.a accepts the
                                            // entry's a value.
                                            if (td.c_2.a(entry.a)) {
                                                entries.add(entry)
                                            }
                                            entryIndex++
                                        }
                                    }

                                    be.k0_2(zipPath, fileSystem, t9_2.f(entries))
                                }
                            // Jar roots are paired with ce.f_2.e, while directory roots are paired
                            // with their resolved path.
                            root = Pair(zipFileSystem, ce.f_2.e)
                        }
                    }

                    if (root != null) {
                        names.add(root)
                    }
                }

                // Jar roots come first, followed by directory roots.
                return names + files
            }
        }
    }

    /**
     * Runs the side effect for indexes 8 to 21, and the else branch for 22. Several branches hand
     * a model and a new action object to i1_2.j along with z0_2.f(model).
     */
    fun invokeAction() {
        when (index) {
            8 -> {
                // Throws IllegalStateException when no launcher is set. Otherwise it collects each
                // permission's a value, keeping the original order, and launches them as one
                // array.
                val permissionsState = captured as g8.a_2 as g8.d_2
                val launcher =
                    permissionsState.f ?: throw IllegalStateException("ActivityResultLauncher cannot be null")
                val permissions = permissionsState.b as Iterable<*>
                val permissionNames =
                    ArrayList<String>(if (permissions is Collection<*>) permissions.size else 10)
                for (permission in permissions) {
                    permissionNames.add((permission as g8.g_2).a)
                }
                launcher.a(permissionNames.toTypedArray())
            }
            9 -> {
                val model = captured as ForwardPickerViewModel
                i1_2.j(z0_2.f(model), null, 0, ForwardPickerLoader2(model, null), 3)
            }
            10 -> {
                (captured as MyFavoritesViewModel).refresh()
            }
            11 -> {
                val model = captured as ShareLocationPickerViewModel
                i1_2.j(z0_2.f(model), null, 0, ShareLocationLoadSuspendLambda(model, null), 3)
            }
            12 -> {
                val model = captured as InvitationDetailViewModel
                val uiState = model.uiState
                // Loads only when nothing is loading and no detail is present yet, so repeated
                // calls don't start duplicate loads.
                if (!(uiState.value as InvitationDetailUiState).isLoading &&
                    (uiState.value as InvitationDetailUiState).detail == null
                ) {
                    i1_2.j(z0_2.f(model), null, 0, InvitationDetailLoader(model, null), 3)
                }
            }
            13 -> {
                (captured as HomeViewModel).refresh()
            }
            14 -> {
                val model = captured as CreatePartyViewModel
                val uiState = model.uiState
                val snapshot = uiState.value as CreatePartyUiState
                var valid = true
                if (snapshot.title.isBlank()) {
                    // Retries until uiState.i accepts the value it just read, so a concurrent
                    // change is not overwritten by a stale copy.
                    while (true) {
                        val current = uiState.value
                        if (uiState.i(
                                current,
                                (current as CreatePartyUiState).copy(titleError = "\u8bf7\u8f93\u5165\u9152\u5c40\u6807\u9898")
                            )
                        ) {
                            break
                        }
                    }
                    // A blank title blocks submission, but the time checks below still run so both
                    // errors can show at once.
                    valid = false
                }
                val startTime = snapshot.startTime
                // A missing start time or one not later than now sets a time error and never
                // submits. Only a future time combined with a valid title reaches submission.
                if (startTime == null) {
                    while (true) {
                        val current = uiState.value
                        if (uiState.i(
                                current,
                                (current as CreatePartyUiState).copy(timeError = "\u8bf7\u9009\u62e9\u9152\u5c40\u65f6\u95f4")
                            )
                        ) {
                            break
                        }
                    }
                } else if (startTime <= System.currentTimeMillis()) {
                    while (true) {
                        val current = uiState.value
                        if (uiState.i(
                                current,
                                (current as CreatePartyUiState).copy(
                                    timeError = "\u9152\u5c40\u65f6\u95f4\u4e0d\u80fd\u65e9\u4e8e\u5f53\u524d\u65f6\u95f4"
                                )
                            )
                        ) {
                            break
                        }
                    }
                } else if (valid) {
                    // Re-reads the state after the updates above and skips submission while a
                    // previous submit is still in progress.
                    val latest = uiState.value as CreatePartyUiState
                    if (!latest.isSubmitting) {
                        i1_2.j(z0_2.f(model), null, 0, CreatePartyAction(model, latest, null), 3)
                    }
                }
            }
            15 -> {
                val model = captured as GroupPartyListViewModel
                // A group id of 0 is skipped, and no refresh starts.
                if (model.groupId != 0L) {
                    i1_2.j(z0_2.f(model), null, 0, GroupPartyListRefresh(model, null), 3)
                }
            }
            16 -> {
                val model = captured as QuickPartyViewModel
                val uiState = model.uiState
                val snapshot = uiState.value as QuickPartyUiState
                // Validation reads state, while submission passes snapshot; both are taken before
                // any error update below.
                val state = uiState.value as QuickPartyUiState
                var valid = true
                if (state.title.isBlank()) {
                    while (true) {
                        val current = uiState.value
                        if (uiState.i(
                                current,
                                (current as QuickPartyUiState).copy(titleError = "\u8bf7\u8f93\u5165\u9152\u5c40\u6807\u9898")
                            )
                        ) {
                            break
                        }
                    }
                    valid = false
                }
                val startTime = state.startTime
                if (startTime == null) {
                    while (true) {
                        val current = uiState.value
                        if (uiState.i(
                                current,
                                (current as QuickPartyUiState).copy(timeError = "\u8bf7\u9009\u62e9\u9152\u5c40\u65f6\u95f4")
                            )
                        ) {
                            break
                        }
                    }
                } else if (startTime <= System.currentTimeMillis()) {
                    while (true) {
                        val current = uiState.value
                        if (uiState.i(
                                current,
                                (current as QuickPartyUiState).copy(
                                    timeError = "\u9152\u5c40\u65f6\u95f4\u4e0d\u80fd\u65e9\u4e8e\u5f53\u524d\u65f6\u95f4"
                                )
                            )
                        ) {
                            break
                        }
                    }
                } else if (valid && !snapshot.isSubmitting) {
                    i1_2.j(z0_2.f(model), null, 0, QuickPartyAction(model, snapshot, null), 3)
                }
            }
            17 -> {
                val model = captured as FootprintViewModel
                // Starts the stats loader and then calls load(true) directly, so both run for one
                // invocation.
                i1_2.j(z0_2.f(model), null, 0, FootprintStatsLoader(model, null), 3)
                model.load(true)
            }
            18 -> {
                (captured as MenuItemData).onClick.invoke()
            }
            19 -> {
                val model = captured as SettingsViewModel
                // Passes SettingsLoader for this model to i1_2.j.
                i1_2.j(z0_2.f(model), null, 0, SettingsLoader(model, null), 3)
            }
            20 -> {
                (captured as FriendRequestViewModel).load(true)
            }
            21 -> {
                (captured as Function2<Boolean, Boolean, Any?>).invoke(false, false)
            }
            else -> {
                (captured as c.m_2).a(k7.f_2.a())
            }
        }
    }
}
