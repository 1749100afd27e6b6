/*
 * Shows a full-screen video player built on a Media3 ExoPlayer, with its own overlay controls, and
 * provides helpers to format play times and copy a video into the device's shared video
 * collection. The player is created once and reads media through the cache data source factory
 * that the view model supplies. A listener and a 250 ms polling loop copy the player's state into
 * Compose state. Taps, drags and long presses write back through seekTo, setPlaybackSpeed and
 * volume. saveVideoToMediaStore opens its source with openVideoInputStream before it creates any
 * MediaStore entry.
 */
package app.chat2

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.SaveAlt
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import app.theme.WhereDrunkColors
import com.alderex.ui.im.VideoPlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL
import java.net.URLDecoder
import java.util.Locale

/**
 * Draws the player, or an error view if the player could not be built or has reported a playback
 * error. Every control increments playPauseTrigger, which restarts the auto-hide timer for the
 * overlay. The save button receives the shared savingState and toastState holders, so whatever it
 * does with them shows up in this screen.
 */
@Composable
fun VideoPlayerScreen(
    videoUrl: String,
    videoTitle: String = "",
    videoPath: String? = null,
    burnStatus: String? = null,
    onNavigateBack: () -> Unit,
    messageId: String? = null,
    viewModel: VideoPlayerViewModel = viewModel()
) {
    val context = LocalContext.current
    val c = WhereDrunkColors.LocalThemeColors.current
    val scope = rememberCoroutineScope()

    // The URL may arrive percent-encoded, for example as a navigation argument. If decoding
    // throws, the raw string is used, so the player always gets a URL to try.
    val decodedUrl = remember(videoUrl) {
        try { URLDecoder.decode(videoUrl, "UTF-8") } catch (e: Exception) { Log.w("VideoPlayer", "URLDecoder failed, using raw url", e); videoUrl }
    }

    // Holds the Media3 error code name set by onPlayerError. Any non-null value switches the whole
    // screen to the error view.
    var error by remember { mutableStateOf<String?>(null) }
    // The State object is kept, as well as the delegated toastMsg, so the save click handler can
    // post a message that this screen then shows and clears.
    val toastState = remember { mutableStateOf<String?>(null) }
    var toastMsg by toastState
    val savingState = remember { mutableStateOf(false) }

    // remember has no keys here, so one player is built for the composable's lifetime. It returns
    // null when construction throws, and that leads to the fallback error text. playWhenReady
    // starts playback as soon as enough media is buffered.
    val player: ExoPlayer? = remember {
        try {
            val cacheDataSourceFactory = viewModel.getVideoCacheFactory().createCacheDataSourceFactory()
            val exoPlayer = ExoPlayer.Builder(context).apply {
                setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory))
            }.build()
            val mediaItem = MediaItem.fromUri(Uri.parse(decodedUrl))
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
            exoPlayer
        } catch (e: Exception) {
            Log.e("VideoPlayer", "ExoPlayer init failed", e)
            null
        }
    }

    // Overlay visibility. A tap on the background toggles it, and the auto-hide effect clears it.
    var controlsVisible by remember { mutableStateOf(true) }
    // Only used as a restart key: each increment relaunches the auto-hide effect, so its 3 s
    // countdown starts again after every interaction.
    var playPauseTrigger by remember { mutableStateOf(0) }

    // Starts as true to match playWhenReady. From then on it is driven by onIsPlayingChanged.
    var isPlaying by remember { mutableStateOf(true) }
    var isBuffering by remember { mutableStateOf(false) }
    // Fraction of the duration played, from 0 to 1. It is written by the polling loop, and by
    // seeks for immediate feedback.
    var progress by remember { mutableFloatStateOf(0f) }
    var positionMs by remember { mutableStateOf("00:00") }
    var durationMs by remember { mutableStateOf("00:00") }
    var volume by remember { mutableFloatStateOf(1f) }

    // While true, the polling loop leaves progress alone and the bar shows dragProgress instead,
    // so the thumb follows the finger rather than the player.
    var isDragging by remember { mutableStateOf(false) }
    var dragProgress by remember { mutableFloatStateOf(0f) }
    // Pixel width of the seek bar, set by onSizeChanged. Readers divide by it after coercing it to
    // at least 1, because it is 0 before the first layout.
    var controlBarWidth by remember { mutableStateOf(0) }
    var isFastForwarding by remember { mutableStateOf(false) }

    // The listener is attached to the same player instance that is later released. Leaving the
    // composition removes the listener and then releases the player, which frees its decoder
    // resources.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // Only the STATE_BUFFERING state shows the spinner. IDLE, READY and ENDED all
                // clear it.
                isBuffering = playbackState == Player.STATE_BUFFERING
            }

            override fun onPlayerError(e: PlaybackException) {
                error = e.errorCodeName
            }
        }
        player?.addListener(listener)
        onDispose {
            player?.removeListener(listener)
            player?.release()
        }
    }

    // Polls every 250 ms, because the player gives no callback for position changes. The loop is
    // cancelled when the composable leaves the composition.
    LaunchedEffect(player) {
        while (true) {
            player?.let { p ->
                if (!isDragging) {
                    val dur = p.duration
                    // Duration is negative (unset) until the media is known, so nothing updates
                    // until then. Example: at position 30000 out of 120000 ms, progress is 0.25
                    // and the labels read "00:30" and "02:00".
                    if (dur > 0) {
                        progress = p.currentPosition.toFloat() / dur
                        durationMs = formatTime(dur)
                        positionMs = formatTime(p.currentPosition)
                    }
                }
            }
            delay(250)
        }
    }

    // Hide the controls a while after the last interaction while playback goes on
    LaunchedEffect(playPauseTrigger) {
        // Runs on first composition and after each trigger change. Controls shown at that moment
        // are hidden 3 s later, but only if playback is running and no seek drag is in progress,
        // so a paused video keeps its controls.
        if (controlsVisible) {
            delay(3000)
            if (isPlaying && !isDragging) {
                controlsVisible = false
            }
        }
    }

    // Each new message restarts the 2 s timer. Setting the message back to null re-runs the
    // effect, which then does nothing.
    LaunchedEffect(toastMsg) {
        toastMsg?.let { delay(2000); toastMsg = null }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(c.background)
            .pointerInput(Unit) {
                // onPress runs at the start of every press and suspends in tryAwaitRelease until
                // the finger lifts or the gesture is cancelled. If onLongPress switched to 2x
                // speed in the meantime, the speed is restored to 1x on release, so fast-forward
                // lasts only while the finger is held.
                detectTapGestures(
                    onTap = {
                        controlsVisible = !controlsVisible
                        playPauseTrigger++
                    },
                    onLongPress = {
                        player?.setPlaybackSpeed(2f)
                        isFastForwarding = true
                    },
                    onPress = {
                        tryAwaitRelease()
                        if (isFastForwarding) {
                            player?.setPlaybackSpeed(1f)
                            isFastForwarding = false
                        }
                    }
                )
            }
    ) {
        // Inside this branch player is smart-cast to non-null, because it is a local val. That is
        // why the nested handlers call it without ?.
        if (player != null && error == null) {
            // The factory runs once and binds the shared player to a PlayerView. The view's
            // built-in controller is turned off because the Compose overlay below replaces it.
            AndroidView(
                factory = { ctx ->
                    PlayerView(ctx).apply {
                        this.player = player
                        useController = false
                    }
                },
                modifier = Modifier.fillMaxSize()
            )

            if (isBuffering) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(44.dp),
                        color = c.textOnPrimary,
                        strokeWidth = 3.dp
                    )
                    Text(
                        text = "缓冲中...",
                        fontSize = 12.sp,
                        color = c.textOnPrimary.copy(alpha = 0.6f)
                    )
                }
            }

            // A small 2x badge shown only while a long press holds fast-forward.
            AnimatedVisibility(
                visible = isFastForwarding,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .padding(top = 80.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Box(
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(16.dp))
                        .padding(horizontal = 14.dp, vertical = 6.dp)
                ) {
                    Text("2x \u25B6\u25B6", color = Color.White, fontSize = 13.sp)
                }
            }

            // The large centre play button appears only when playback is paused, not buffering,
            // and the controls are visible.
            val playIconVisible = !isPlaying && !isBuffering && controlsVisible
            if (playIconVisible) {
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(72.dp)
                        .background(c.textPrimary.copy(alpha = 0.6f), CircleShape)
                        .border(3.dp, c.primary.copy(alpha = 0.8f), CircleShape)
                        .clickable { player.play(); playPauseTrigger++ },
                    contentAlignment = Alignment.Center
                ) {
                    Text("\u25B6", color = c.textOnPrimary,
                        fontSize = 30.sp, modifier = Modifier.padding(start = 4.dp))
                }
            }

            if (controlsVisible) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .align(Alignment.TopCenter)
                        .background(
                            Brush.verticalGradient(
                                listOf(c.textPrimary.copy(alpha = 0.7f), Color.Transparent)
                            )
                        )
                )
                Row(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .padding(horizontal = 24.dp)
                        .height(54.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text("9:41", color = c.textOnPrimary, fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold)
                }
                // Round back button placed below the status bar. It calls onNavigateBack, which
                // ends this screen.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .statusBarsPadding()
                        .padding(start = 20.dp, top = 64.dp)
                        .size(40.dp)
                        .background(c.textPrimary.copy(alpha = 0.5f), CircleShape)
                        .border(1.dp, c.textOnPrimary.copy(alpha = 0.2f), CircleShape)
                        .clickable { onNavigateBack() },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回",
                        modifier = Modifier.size(18.dp), tint = c.textOnPrimary)
                }

                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, c.textPrimary.copy(alpha = 0.4f), c.textPrimary.copy(alpha = 0.85f))
                            )
                        )
                        .padding(bottom = 40.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            if (videoTitle.isBlank()) "视频" else videoTitle,
                            color = c.textOnPrimary.copy(alpha = 0.9f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f).padding(end = 10.dp)
                        )

                    }

                    // Both the bar fill and the thumb read this value, so during a drag they
                    // follow the finger instead of the last polled position.
                    val displayProgress = if (isDragging) dragProgress else progress

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 8.dp)
                    ) {
                        // The seek bar uses two gesture detectors: horizontal drags for scrubbing
                        // and taps for jumping. Both turn an x offset into a fraction of the
                        // measured width.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(20.dp)
                                .onSizeChanged { controlBarWidth = it.width }
                                .pointerInput(Unit) {
                                    // onDragStart already moves dragProgress to the touch point.
                                    // Example: on a 1000 px bar, touching at x = 250 gives 0.25.
                                    detectHorizontalDragGestures(
                                        onDragStart = { offset ->
                                            isDragging = true
                                            dragProgress = (offset.x / controlBarWidth.coerceAtLeast(1)).coerceIn(0f, 1f)
                                        },
                                        onDragEnd = {
                                            val dur = player.duration
                                            if (dur > 0) player.seekTo((dragProgress * dur).toLong())
                                            progress = dragProgress
                                            isDragging = false
                                            playPauseTrigger++
                                        },
                                        onDragCancel = { isDragging = false },
                                        onHorizontalDrag = { change, _ ->
                                            change.consume()
                                            dragProgress = (change.position.x / controlBarWidth.coerceAtLeast(1)).coerceIn(0f, 1f)
                                        }
                                    )
                                }
                                .pointerInput(Unit) {
                                    // A single tap seeks straight to the tapped fraction. The seek
                                    // is skipped while the duration is unknown, but the bar still
                                    // moves to that point.
                                    detectTapGestures { offset ->
                                        val fraction = (offset.x / controlBarWidth.coerceAtLeast(1)).coerceIn(0f, 1f)
                                        val dur = player.duration
                                        if (dur > 0) player.seekTo((fraction * dur).toLong())
                                        progress = fraction
                                        playPauseTrigger++
                                    }
                                }
                        ) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .fillMaxWidth()
                                    .height(4.dp)
                                    .clip(RoundedCornerShape(2.dp))
                                    .background(c.textOnPrimary.copy(alpha = 0.25f))
                            ) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .fillMaxWidth(displayProgress)
                                        .background(c.primary, RoundedCornerShape(2.dp))
                                )
                            }
                            // A wrapper sized to the clamped fraction carries the thumb at its end
                            // edge, so the thumb tracks the end of the filled part.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .fillMaxWidth(displayProgress.coerceIn(0f, 1f))
                            ) {
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .size(14.dp)
                                        .background(c.textOnPrimary, CircleShape)
                                        .offset(x = 7.dp)
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(2.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // While dragging, the left label shows the time under the finger. The
                            // duration is coerced to at least 1 so an unknown duration shows
                            // "00:00". Example: 0.5 of 90000 ms shows "00:45".
                            Text(
                                if (isDragging) formatTime((dragProgress * player.duration.coerceAtLeast(1L)).toLong()) else positionMs,
                                fontSize = 12.sp, color = c.textOnPrimary.copy(alpha = 0.6f)
                            )
                            Text(durationMs, fontSize = 12.sp,
                                color = c.textOnPrimary.copy(alpha = 0.6f))
                        }
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Toggles from the player's live isPlaying, not from the Compose copy,
                        // which could lag a poll behind.
                        Box(
                            modifier = Modifier
                                .size(52.dp)
                                .background(c.textOnPrimary.copy(alpha = 0.1f), CircleShape)
                                .border(1.5.dp, c.textOnPrimary.copy(alpha = 0.3f), CircleShape)
                                .clickable { if (player.isPlaying) player.pause() else player.play(); playPauseTrigger++ },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                if (isPlaying) "\u23F8" else "\u25B6",
                                modifier = if (!isPlaying) Modifier.padding(start = 2.dp) else Modifier,
                                color = c.textOnPrimary, fontSize = 30.sp
                            )
                        }

                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 4.dp, end = 16.dp, bottom = 0.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            if (volume <= 0f) "\uD83D\uDD07" else "\uD83D\uDD0A",
                            fontSize = 16.sp, color = c.textOnPrimary.copy(alpha = 0.6f)
                        )
                        // A tap sets the volume to the tapped fraction of this box's width, via
                        // the size of the pointer-input scope. Example: a tap at x = 300 on a 600
                        // px track sets 0.5 and the label shows "50%".
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(20.dp)
                                .pointerInput(Unit) {
                                    detectTapGestures { offset ->
                                        volume = (offset.x / size.width.coerceAtLeast(1)).coerceIn(0f, 1f)
                                        player.volume = volume
                                    }
                                }
                        ) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .fillMaxWidth()
                                    .height(3.dp)
                                    .clip(RoundedCornerShape(2.dp))
                                    .background(c.textOnPrimary.copy(alpha = 0.2f))
                            ) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .fillMaxWidth(volume)
                                        .background(c.primary, RoundedCornerShape(2.dp))
                                )
                            }
                        }
                        Text(
                            "${(volume * 100).toInt()}%",
                            fontSize = 12.sp, color = c.textOnPrimary.copy(alpha = 0.5f)
                        )
                        // The save button is hidden only for exactly "blocked_burn". A null status
                        // still shows it, and it is passed on as an empty string.
                        if (burnStatus != "blocked_burn") {
                            Box(
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .size(36.dp)
                                    .background(Color.Black.copy(alpha = 0.5f), CircleShape)
                                    // The save asks the server for this message's save right first (savePermission and
                                    // messageId from the chat's video_player route).
                                    .clickable(onClick = VideoSaveClickLambda(burnStatus.orEmpty(), scope, messageId.orEmpty(), savingState, viewModel, context, videoPath ?: decodedUrl, toastState)),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(Icons.Default.SaveAlt, "保存视频",
                                    modifier = Modifier.size(18.dp), tint = Color.White)
                            }
                        }
                    }
                }
            }

            // Shows the latest toastMsg above the bottom controls. The effect above clears it
            // after 2 s.
            AnimatedVisibility(
                visible = toastMsg != null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 120.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Box(
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(20.dp))
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                ) {
                    Text(toastMsg ?: "", color = Color.White, fontSize = 13.sp)
                }
            }
        } else {
            // Reached when the player could not be built, or when a playback error was reported.
            // In the first case error is still null, so the fixed fallback text is shown.
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text("\u26A0\uFE0F", fontSize = 40.sp)
                Text(error ?: "视频初始化失败", color = c.textSecondary, fontSize = 14.sp)
                Spacer(modifier = Modifier.height(8.dp))
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(c.primary.copy(alpha = 0.15f))
                        .clickable { onNavigateBack() }
                        .padding(horizontal = 24.dp, vertical = 10.dp)
                ) {
                    Text("\u8FD4\u56DE", color = c.primary, fontWeight = FontWeight.Medium)
                }
            }
        }
    }
}

/**
 * Returns true only after the whole stream has been copied and, on API 29+, the entry has been
 * published. The source is opened before anything is inserted, so an unreadable source leaves no
 * entry behind. Any exception is logged, any inserted row is deleted, and false is returned.
 */
fun saveVideoToMediaStore(context: Context, source: String): Boolean {
    var uri: Uri? = null
    var input: InputStream? = null
    try {
        input = openVideoInputStream(context, source)
        val values = ContentValues()
        // These keys are the MediaStore column names for display name, MIME type, relative path
        // and pending flag. The millisecond timestamp gives each save a different file name.
        values.put("_display_name", "Vidora_" + System.currentTimeMillis() + ".mp4")
        values.put("mime_type", "video/mp4")
        val sdk = Build.VERSION.SDK_INT
        // On API 29+ the file goes under Movies/Vidora and is marked pending, which keeps other
        // apps from seeing it until its content is written.
        if (sdk >= 29) {
            values.put("relative_path", "Movies/Vidora")
            values.put("is_pending", 1)
        }
        // If insert returns null, the method gives up with false. The input stream is then closed
        // by the finally block.
        uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        (context.contentResolver.openOutputStream(uri) ?: throw IllegalStateException("no output stream")).use { output ->
            input.use { it.copyTo(output, 8192) }
        }
        // After this update clears the pending flag, the entry becomes visible in the shared
        // collection.
        if (sdk >= 29) {
            // Publish the entry once the file content is complete
            values.clear()
            values.put("is_pending", 0)
            context.contentResolver.update(uri, values, null, null)
        }
        return true
    } catch (e: Exception) {
        Log.e("VideoPlayer", "saveVideoToMediaStore failed", e)
        // Removes a partly written entry. runCatching keeps a failure to delete from hiding the
        // original false result.
        uri?.let { runCatching { context.contentResolver.delete(it, null, null) } }
        return false
    } finally {
        // The success path has already closed the input through use. This is for the paths that
        // exit before the copy, and a second close is harmless inside runCatching.
        runCatching { input?.close() }
    }
}

/**
 * Formats minutes and seconds with at least two digits each. Minutes do not wrap into hours:
 * 3725000 ms gives "62:05". Negative values, such as an unset duration, are clamped to "00:00".
 */
fun formatTime(ms: Long): String {
    val totalSec = (ms / 1000L).coerceAtLeast(0L)
    return "%02d:%02d".format(totalSec / 60, totalSec % 60)
}

/**
 * Chooses the reader by URI scheme. The scheme is lowercased with Locale.ROOT, so "HTTPS" matches
 * the same branch whatever the device language. Each scheme it does not handle throws, and
 * saveVideoToMediaStore catches that exception.
 */
fun openVideoInputStream(context: Context, source: String): InputStream {
    val uri = Uri.parse(source)
    return when (uri.scheme?.lowercase(Locale.ROOT)) {
        "content" -> context.contentResolver.openInputStream(uri)
            ?: throw IllegalStateException("\u65e0\u6cd5\u8bfb\u53d6\u89c6\u9891\u6587\u4ef6")
        "http", "https" -> {
            // The connection is opened from the original string. Waiting for the connection is
            // capped at 15 s and each read at 60 s, so a stalled server fails the save instead of
            // blocking it forever.
            val connection = URL(source).openConnection()
            connection.connectTimeout = 15000
            connection.readTimeout = 60000
            connection.getInputStream()
        }
        "file" -> {
            val path = uri.path ?: throw IllegalArgumentException("\u89c6\u9891\u8def\u5f84\u65e0\u6548")
            FileInputStream(File(path))
        }
        // A string with no scheme, such as a bare absolute path, is opened directly as a file
        // name.
        null, "" -> FileInputStream(File(source))
        else -> throw IllegalArgumentException("\u4e0d\u652f\u6301\u7684\u89c6\u9891\u6765\u6e90")
    }
}
