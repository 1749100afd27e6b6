/*
 * Defers a call to either LoginForm or StatusDetailScreen as a (Composer, Int) function value.
 * Each constructor fills the callback fields, the untyped model slot and the flags, and leaves
 * null whichever of modifier or onDetail its screen lacks. invoke picks the screen by variant and
 * casts model back.
 */
package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.alderex.ui.status.StatusDetailViewModel
import kotlin.jvm.internal.Lambda
import app.status.ui.StatusDetailScreen

class ScreenContentLambda2 : Lambda<Unit>, Function2<Composer, Int, Unit> {
    // 0 renders the login form, anything else the status detail screen
    val variant: Int
    val flags: Int
    val extraFlags: Int
    /**
     * Set only by the login constructor; it is null for the status detail variant.
     */
    val modifier: Modifier?
    val model: Any?
    val onPrimary: () -> Unit
    val onSecondary: () -> Unit
    val onValueChange: (String) -> Unit
    val onTextChange: (String) -> Unit
    val onSelect: (String) -> Unit
    val onExtra: () -> Unit
    /**
     * Set only by the status detail constructor; it is null for the login variant, where invoke
     * never reads it.
     */
    val onDetail: (() -> Unit)?

    constructor(
        modifier: Modifier,
        state: LoginUiState,
        onValueChange: (String) -> Unit,
        onTextChange: (String) -> Unit,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        onExtra: () -> Unit,
        onSelect: (String) -> Unit,
        flags: Int,
        extraFlags: Int
    ) : super(2) {
        this.variant = 0
        this.modifier = modifier
        this.model = state
        this.onValueChange = onValueChange
        this.onTextChange = onTextChange
        this.onPrimary = onPrimary
        this.onSecondary = onSecondary
        this.onExtra = onExtra
        this.onSelect = onSelect
        this.flags = flags
        this.extraFlags = extraFlags
        this.onDetail = null
    }

    /**
     * invoke passes the fields to StatusDetailScreen in this constructor's order, which differs
     * from the order in which LoginForm receives them.
     */
    constructor(
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        onValueChange: (String) -> Unit,
        onTextChange: (String) -> Unit,
        onSelect: (String) -> Unit,
        onExtra: () -> Unit,
        onDetail: () -> Unit,
        model: StatusDetailViewModel,
        flags: Int,
        extraFlags: Int
    ) : super(2) {
        this.variant = 1
        this.onPrimary = onPrimary
        this.onSecondary = onSecondary
        this.onValueChange = onValueChange
        this.onTextChange = onTextChange
        this.onSelect = onSelect
        this.onExtra = onExtra
        this.onDetail = onDetail
        this.model = model
        this.flags = flags
        this.extraFlags = extraFlags
        this.modifier = null
    }

    /**
     * The changed argument is ignored. Both branches pass the stored flags, with the low bit set,
     * through updateChangedFlags, and pass extraFlags unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (this.variant) {
            // These casts rely on the login constructor having stored a non-null modifier and a
            // LoginUiState in model.
            0 -> LoginForm(
                modifier as Modifier,
                model as LoginUiState,
                onValueChange,
                onTextChange,
                onPrimary,
                onSecondary,
                onExtra,
                onSelect,
                composer,
                updateChangedFlags(flags or 1),
                extraFlags
            )
            else -> StatusDetailScreen(
                onPrimary,
                onSecondary,
                onValueChange,
                onTextChange,
                onSelect,
                onExtra,
                onDetail as () -> Unit,
                model as StatusDetailViewModel,
                composer,
                updateChangedFlags(flags or 1),
                extraFlags
            )
        }
    }
}
