/*
 * Adapts detectTapGestures to parameterless callbacks and ignores tap offsets; onPress fires when
 * the press starts, without waiting for release.
 */
package app.chat2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectTaps(onLongPress: () -> Unit, onPress: () -> Unit, onTap: () -> Unit) =
    detectTapGestures(onLongPress = { onLongPress() }, onPress = { onPress() }, onTap = { onTap() })
