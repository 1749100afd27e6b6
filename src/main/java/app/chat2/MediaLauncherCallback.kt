/*
 * Handles the result of a camera capture launcher. On success with a pending URI it uploads the
 * captured media and sends it through the view model; otherwise it only logs. Mode 0, set by the
 * first public constructor, treats the URI as a recorded video and measures its duration first.
 * Mode 1, set by the second, sends the URI as a JPEG image. Both modes reset the view model's
 * overlay flags afterwards, whatever the outcome.
 */
package app.chat2

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.alderex.ui.im.ChatViewModel

class MediaLauncherCallback private constructor(
    private val mode: Int, private val pendingUri: MutableState<Uri?>,
    private val activity: Context,
    private val viewModel: ChatViewModel
) : (Boolean) -> Unit {
    /**
     * The two public constructors differ only in argument order, which is what tells the video and
     * picture overloads apart; each one fixes the mode.
     */
    constructor(
        pendingVideoUri: MutableState<Uri?>, activity: Context,
        viewModel: ChatViewModel
    ) : this(0, pendingVideoUri, activity, viewModel)

    constructor(
        pendingCameraUri: MutableState<Uri?>,
        viewModel: ChatViewModel, activity: Context
    ) : this(1, pendingCameraUri, activity, viewModel)

    override fun invoke(success: Boolean) {
        when (mode) {
            0 -> {
                // The pending URI is read when the result arrives, not when the callback was
                // built.
                val uri = pendingUri.value
                if (success && uri != null) {
                    android.util.Log.d("WD_CRASH", "captureVideoLauncher: success, uri=$uri")
                    // The duration is in whole seconds. The metadata gives milliseconds, which
                    // integer division cuts down, so "65432" becomes 65. Missing or non-numeric
                    // metadata, or any exception while reading, gives 0, and the video is still
                    // sent.
                    val durSec = try {
                        val retr = MediaMetadataRetriever()
                        val dur = try {
                            retr.setDataSource(activity, uri)
                            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        } finally {
                            // Released in finally, so the retriever is freed even when
                            // setDataSource or extraction throws.
                            retr.release()
                        }
                        val durMs = dur?.toLongOrNull() ?: 0L
                        (durMs / 1000).toInt()
                    } catch (e: Exception) {
                        android.util.Log.e("WD_CRASH", "获取视频时长失败", e)
                        0
                    }
                    uploadAndSendVideo(viewModel, activity.contentResolver, uri, durSec)
                } else {
                    android.util.Log.w("WD_CRASH", "captureVideoLauncher: cancelled or uri null")
                }
                // Runs on success and on cancel alike, so the overlay state never depends on the
                // capture outcome.
                viewModel.resetOverlayFlags()
            }

            1 -> {
                val uri = pendingUri.value
                if (success && uri != null) {
                    android.util.Log.d("WD_CRASH", "takePictureLauncher: success, uri=$uri")
                    uploadAndSendImage(viewModel, activity.contentResolver, uri, "image/jpeg")
                } else {
                    android.util.Log.w("WD_CRASH", "takePictureLauncher: cancelled or uri null, success=$success")
                }
                viewModel.resetOverlayFlags()
            }
        }
    }
}
