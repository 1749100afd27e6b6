package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.status.ui.DetailTopBar
import app.theme.AppThemeColors
import com.alderex.data.remote.model.DrinkingStatusInfo

/**
 * One class backs two composable calls, selected by kind. The meaning of first and second depends
 * on which constructor was used.
 */
class ComposeLambdaWrapper2 {
    
    val kind: Int;
    
    val first: Any?;
    
    val enabled: Boolean;
    
    val second: Any?;
    
    val time: Long;
    
    val onPrimary: () -> Unit;
    
    val onSecondary: () -> Unit;
    
    val onTertiary: () -> Unit;
    
    val changedFlags: Int;
    
    val defaultFlags: Int;
    
    /**
     * kind 1: first holds the DrinkingStatusInfo and second holds the theme, both for
     * DetailTopBar; time is its background colour's packed value.
     */
    constructor(info : DrinkingStatusInfo, enabled : Boolean, theme : AppThemeColors, time : Long, onPrimary : () -> Unit, onSecondary : () -> Unit, onTertiary : () -> Unit, changedFlags : Int, defaultFlags : Int) {
        this.kind = 1
        this.first = info
        this.enabled = enabled
        this.second = theme
        this.time = time
        this.onPrimary = onPrimary
        this.onSecondary = onSecondary
        this.onTertiary = onTertiary
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }
    
    /**
     * kind 0: first holds the extra callback and second holds the Modifier, both for
     * PlaceholderDetailEntry, which no file declares: the chat's VoiceRecordButton, the one composable of these
     * parameters (recording, its duration, start, stop and send, cancel, transcribe and edit).
     */
    constructor(enabled : Boolean, time : Long, onPrimary : () -> Unit, onSecondary : () -> Unit, onTertiary : () -> Unit, onExtra : () -> Unit, modifier : Modifier, changedFlags : Int, defaultFlags : Int) {
        this.kind = 0
        this.enabled = enabled
        this.time = time
        this.onPrimary = onPrimary
        this.onSecondary = onSecondary
        this.onTertiary = onTertiary
        this.first = onExtra
        this.second = modifier
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }
    
    @Composable
    operator fun invoke() {
        when (this.kind)
        {
            // The casts rely on kind matching the constructor that filled first and second.
            0 -> VoiceRecordButton(enabled, time, onPrimary, onSecondary, onTertiary, first as () -> Unit, second as Modifier)
            else -> DetailTopBar(first as DrinkingStatusInfo, enabled, second as AppThemeColors, Color(time.toULong()), onPrimary, onSecondary, onTertiary)
        }
    }
}
