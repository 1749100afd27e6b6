/*
 * Shows a list of photo URLs in a layout picked by their count, plus a full-screen viewer that
 * pages through them with zoom. PhotoGrid is the entry point. It sends one photo to SinglePhoto,
 * two to TwoPhotos, three to ThreePhotos, four to FourPhotos, and five or more to GridPhotos,
 * which shows at most nine tiles and puts a "+N" count on the last one. Each tile reports the
 * tapped photo's position in the full list through onPhotoClick, which is the same index form
 * FullScreenPhotoViewer takes as initialIndex. In the viewer, each page's ZoomablePhoto tells the
 * viewer whether it is zoomed, and the viewer turns off swiping while it is.
 */
package app.status.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.image.AvatarImage

/**
 * Lays out exactly the first four photos in a 2x2 grid. The list must hold at least four entries,
 * or photos[i] throws, and any entries past the fourth are ignored.
 */
@Composable
fun FourPhotos(photos: List<String>, onPhotoClick: (Int) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The top row holds indices 0 and 1, so the loop variable is already the index into
            // the full list.
            for (i in 0..1) {
                // Keying by URL ties each tile's remembered interaction source to its photo rather
                // than to its slot.
                key(photos[i]) {
                    val photo = photos[i]
                    // The source is passed with indication = null, so a tap gives no ripple or
                    // press highlight.
                    val source = remember { MutableInteractionSource() }
                    // Equal weights split the row width between the two tiles, and aspectRatio(1f)
                    // then makes each tile square.
                    AvatarImage(
                        url = photo,
                        modifier =
                            Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(4.dp))
                                .clickable(
                                    interactionSource = source,
                                    indication = null,
                                    onClick = { onPhotoClick(i) },
                                ),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The bottom row holds indices 2 and 3, reported as they are.
            for (j in 2..3) {
                key(photos[j]) {
                    val photo = photos[j]
                    val source = remember { MutableInteractionSource() }
                    AvatarImage(
                        url = photo,
                        modifier =
                            Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(4.dp))
                                .clickable(
                                    interactionSource = source,
                                    indication = null,
                                    onClick = { onPhotoClick(j) },
                                ),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

/**
 * Full-screen dialog that shows the photos in a pager, opened at initialIndex, on a black
 * background with a close button.
 */
@Composable
fun FullScreenPhotoViewer(
    photos: List<String>,
    initialIndex: Int,
    onDismiss: () -> Unit,
) {
    // usePlatformDefaultWidth = false lifts the platform's default dialog width, so the
    // fillMaxSize box below can cover the whole screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // initialPage only counts when the pager state is first created. The page count is read
        // through a lambda, so it follows photos.size.
        val pagerState = rememberPagerState(initialPage = initialIndex, pageCount = { photos.size })
        // The current page's ZoomablePhoto writes this flag. While it is true, userScrollEnabled
        // is false, so drags move the enlarged image instead of turning the page.
        var isZoomed by remember { mutableStateOf(false) }
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            // Every page builds its own ZoomablePhoto, and each writes to the same isZoomed flag
            // through onZoomChange.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = !isZoomed,
            ) { page ->
                ZoomablePhoto(photo = photos[page], onZoomChange = { isZoomed = it })
            }

            // Drawn after the pager, so it sits above the photo at the top-end corner, and
            // statusBarsPadding keeps it below the status bar.
            IconButton(
                onClick = onDismiss,
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .statusBarsPadding()
                        .padding(top = 8.dp, end = 8.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
        }
    }
}

/**
 * Lays out up to nine photos in rows of three square tiles. If there are more, the last tile gets
 * a dark overlay showing how many are hidden.
 */
@Composable
fun GridPhotos(
    photos: List<String>,
    onPhotoClick: (Int) -> Unit,
) {
    // Caps the tile count at nine no matter how long the list is.
    val displayCount = minOf(photos.size, 9)
    // Rounds up to whole rows. For example, 5 photos give (5+2)/3 = 2 rows, 7 give 3, and 9 give
    // 3.
    val rowCount = (displayCount + 2) / 3
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        for (rowIdx in 0 until rowCount) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                for (colIdx in 0..2) {
                    // Turns a row and column into a list index. Row 1, column 2 gives 1*3+2 = 5.
                    val index = rowIdx * 3 + colIdx
                    if (index < displayCount) {
                        // Only the last shown tile can carry the overlay. With 12 photos,
                        // displayCount is 9, so that is index 8.
                        val isLast = index == displayCount - 1
                        // Zero whenever the list has nine or fewer photos. With 12 photos it is 3,
                        // so index 8 shows "+3".
                        val remaining = photos.size - displayCount
                        key(photos[index]) {
                            Box(
                                modifier =
                                    Modifier
                                        .weight(1f)
                                        .aspectRatio(1f),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                val source = remember { MutableInteractionSource() }
                                AvatarImage(
                                    url = photos[index],
                                    modifier =
                                        Modifier
                                            .fillMaxSize()
                                            .clip(RoundedCornerShape(4.dp))
                                            .clickable(
                                                interactionSource = source,
                                                indication = null,
                                                onClick = { onPhotoClick(index) },
                                            ),
                                    contentScale = ContentScale.Crop,
                                )
                                // The last visible tile shows how many photos are not displayed.
                                if (isLast && remaining > 0) {
                                    // The overlay covers the image and handles the tap itself. It
                                    // reports the same index as the tile under it, not the first
                                    // hidden photo.
                                    val overlaySource = remember { MutableInteractionSource() }
                                    Box(
                                        modifier =
                                            Modifier
                                                .fillMaxSize()
                                                .clip(RoundedCornerShape(4.dp))
                                                .background(Color.Black.copy(alpha = 0.55f))
                                                .clickable(
                                                    interactionSource = overlaySource,
                                                    indication = null,
                                                    onClick = { onPhotoClick(index) },
                                                ),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Text(
                                            text = "+$remaining",
                                            color = Color.White,
                                            fontSize = 20.sp,
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // An empty weighted square fills each unused slot, so tiles in a short
                        // last row keep the same size as tiles in full rows. For example, 5 photos
                        // leave one empty slot in row 2.
                        Box(Modifier.weight(1f).aspectRatio(1f))
                    }
                }
            }
        }
    }
}

/**
 * Picks a layout by photo count and wraps it in padding. Every tap is forwarded as an index into
 * photoUrls.
 */
@Composable
fun PhotoGrid(
    photoUrls: List<String>,
    onPhotoClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty list draws nothing, not even the padded box.
    if (photoUrls.isEmpty()) return

    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp, bottom = 4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Each branch gets a list of exactly the size it indexes into, and any size from 5 up goes
        // to GridPhotos.
        when (photoUrls.size) {
            // SinglePhoto's callback takes no index, so this wrapper supplies 0.
            1 -> SinglePhoto(photo = photoUrls[0], onPhotoClick = { onPhotoClick(0) })
            2 -> TwoPhotos(photos = photoUrls, onPhotoClick = onPhotoClick)
            3 -> ThreePhotos(photos = photoUrls, onPhotoClick = onPhotoClick)
            4 -> FourPhotos(photos = photoUrls, onPhotoClick = onPhotoClick)
            else -> GridPhotos(photos = photoUrls, onPhotoClick = onPhotoClick)
        }
    }
}

/**
 * Shows one photo full width at a fixed 400dp height. Crop fills that box and trims whatever
 * overflows, with larger 12dp corners than the 4dp used by the other layouts.
 */
@Composable
fun SinglePhoto(
    photo: String,
    onPhotoClick: () -> Unit,
) {
    val source = remember { MutableInteractionSource() }
    AvatarImage(
        url = photo,
        modifier =
            Modifier
                .fillMaxWidth()
                .height(400.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable(
                    interactionSource = source,
                    indication = null,
                    onClick = onPhotoClick,
                ),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Shows the first photo as a tall tile on the left and the next two as a column of squares on the
 * right.
 */
@Composable
fun ThreePhotos(
    photos: List<String>,
    onPhotoClick: (Int) -> Unit,
) {
    // The weights 2 and 1 split the width after the gap. For a 304dp row, 300dp is left after the
    // gap, so the left tile is 200dp wide and, at aspect ratio 2/3, 300dp tall. The right column
    // is 100dp wide and holds two 100dp squares.
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Only one tile uses this source, so it needs no key.
        val source = remember { MutableInteractionSource() }
        AvatarImage(
            url = photos[0],
            modifier =
                Modifier
                    .weight(2f)
                    .aspectRatio(2f / 3f)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = { onPhotoClick(0) },
                    ),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // drop(1) starts withIndex at 0 for photos[1], so both right-hand tiles use index + 1
            // to point back into the full list.
            for ((index, photo) in photos.drop(1).withIndex()) {
                key(photo) {
                    val itemSource = remember { MutableInteractionSource() }
                    AvatarImage(
                        url = photo,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(4.dp))
                                .clickable(
                                    interactionSource = itemSource,
                                    indication = null,
                                    // Offset by one because the first photo is shown on the left.
                                    onClick = { onPhotoClick(index + 1) },
                                ),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

/**
 * Makes one square tile per entry, and each tile takes an equal share of the row. PhotoGrid only
 * calls it with two photos, so each tile gets half the width.
 */
@Composable
fun TwoPhotos(
    photos: List<String>,
    onPhotoClick: (Int) -> Unit,
) {
    // The loop's index is the position in photos, so it goes straight to onPhotoClick.
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        for ((index, photo) in photos.withIndex()) {
            key(photo) {
                val source = remember { MutableInteractionSource() }
                AvatarImage(
                    url = photo,
                    modifier =
                        Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(4.dp))
                            .clickable(
                                interactionSource = source,
                                indication = null,
                                onClick = { onPhotoClick(index) },
                            ),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/**
 * One zoomable page for the viewer. Scale stays between 1x and 5x, and the pan offset only builds
 * up while the scale is above 1x. The photo is drawn with Fit, so at 1x the whole image shows
 * inside the page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZoomablePhoto(
    photo: String,
    onZoomChange: (Boolean) -> Unit,
) {
    // Keying remember on the URL resets scale and offset to 1x and zero when this composable is
    // given a different photo.
    val scale = remember(photo) { mutableFloatStateOf(1f) }
    val offset = remember(photo) { mutableStateOf(Offset.Zero) }
    // The effect restarts each time the scale changes and reports true only above 1x. On first
    // composition it reports false.
    LaunchedEffect(scale.floatValue) { onZoomChange(scale.floatValue > 1f) }
    AvatarImage(
        url = photo,
        modifier =
            Modifier
                .fillMaxSize()
                .pointerInput(photo) {
                    // Taps and transforms are detected apart, so double tap and pinch or pan each
                    // have their own detector. The tap detector restarts when the photo changes.
                    detectTapGestures(
                        onDoubleTap = {
                            if (scale.floatValue > 1f) {
                                // Double tap at any zoom above 1x goes back to 1x and recentres
                                // the image.
                                scale.floatValue = 1f
                                offset.value = Offset.Zero
                            } else {
                                // Double tap at 1x jumps to 3x. The offset is already zero here,
                                // because it is always reset whenever the scale returns to 1x.
                                scale.floatValue = 3f
                            }
                        },
                    )
                }.transformable(rememberTransformableState { zoom, pan, _ ->
                    val newScale = (scale.floatValue * zoom).coerceIn(1f, 5f)
                    // The pinch factor multiplies the current scale, and the result is clamped.
                    // For example, 4 × 1.5 = 6 is held at 5, and 1.2 × 0.5 = 0.6 is raised to 1,
                    // which also clears the offset.
                    scale.floatValue = newScale
                    // Panning adds up only while zoomed. Once the scale falls back to 1x the
                    // offset returns to zero, so an unzoomed photo is always centred. A one-finger
                    // drag at 1x is not taken at all, so the viewer's pager turns the page.
                    offset.value = if (newScale > 1f) offset.value + pan else Offset.Zero
                }, canPan = { scale.floatValue > 1f }).graphicsLayer {
                    // The scale is applied around the layer's default centre origin, and the
                    // translation then moves the image by the summed pan.
                    scaleX = scale.floatValue
                    scaleY = scale.floatValue
                    translationX = offset.value.x
                    translationY = offset.value.y
                },
        contentScale = ContentScale.Fit,
    )
}
