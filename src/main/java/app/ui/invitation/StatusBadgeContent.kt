package app.ui.invitation

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

/**
 * Content of a status badge: the label text drawn in the given color, passed as a packed Long the
 * way Compose passes colors.
 */
class StatusBadgeContent(
    val text: String,
    val color: Long
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1623762607, changed, -1, "com.alderex.ui.invitation.StatusBadge.<anonymous> (InvitationListScreen.kt:393)")
            }
            // 10 dp horizontal and 4 dp vertical padding around the label, medium weight,
            // labelSmall style.
            TextKt.`Text--4IGK_g`(
                text,
                PaddingKt.`padding-VpY3zN4`(Modifier.Companion, Dp.`constructor-impl`(10.0f), Dp.`constructor-impl`(4.0f)),
                color,
                0L,
                null,
                FontWeight.Medium,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`).labelSmall,
                composer,
                196656,
                0,
                65496
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
