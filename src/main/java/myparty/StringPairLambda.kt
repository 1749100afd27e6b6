/*
 * Recomposes one of two title-and-value composables with the strings it captured. Variant 0 draws
 * the source type chip, and any other value draws the order info row.
 */
package myparty

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.vip.ui.OrderDetailContent2

class StringPairLambda(
    val title: String,
    val changed: Int,
    val value: String,
    val variant: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The Int argument is ignored, and the captured changed flags are passed on with bit 1 set.
     */
    override fun invoke(
        composer: Composer,
        intValue: Int
    ) {
        if (variant == 0) {
            SourceTypeChip(title, value, composer, updateChangedFlags(changed or 1))
        } else {
            OrderDetailContent2.infoRow(
                title,
                value,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
