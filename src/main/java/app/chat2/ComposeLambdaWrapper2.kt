package app.chat2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.status.ui.DetailTopBar
import app.theme.AppThemeColors
import com.alderex.data.remote.model.DrinkingStatusInfo
import kotlin.jvm.internal.Lambda

/**
 * One class backs two composable calls, selected by kind. The meaning of first and second depends
 * on which constructor was used.
 */
class ComposeLambdaWrapper2 : Lambda<Unit>, (Composer, Int) -> Unit {
    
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
     * DetailTopBar.
     */
    constructor(info : DrinkingStatusInfo, enabled : Boolean, theme : AppThemeColors, time : Long, onPrimary : () -> Unit, onSecondary : () -> Unit, onTertiary : () -> Unit, changedFlags : Int, defaultFlags : Int) : super(2) {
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
     * PlaceholderDetailEntry.
     */
    constructor(enabled : Boolean, time : Long, onPrimary : () -> Unit, onSecondary : () -> Unit, onTertiary : () -> Unit, onExtra : () -> Unit, modifier : Modifier, changedFlags : Int, defaultFlags : Int) : super(2) {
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
    
    override operator fun invoke(composer : Composer, changed : Int) : Unit {
        when (this.kind)
        {
            // OR-ing 1 sets the force bit, so the callee recomposes instead of skipping. The casts
            // rely on kind matching the constructor that filled first and second.
            0 -> PlaceholderDetailEntry(enabled, time, onPrimary, onSecondary, onTertiary, first as () -> Unit, second as Modifier, composer, updateChangedFlags(changedFlags or 1), defaultFlags)
            else -> DetailTopBar(first as DrinkingStatusInfo, enabled, second as AppThemeColors, time, onPrimary, onSecondary, onTertiary, composer, updateChangedFlags(changedFlags or 1), defaultFlags)
        }
    }
}
