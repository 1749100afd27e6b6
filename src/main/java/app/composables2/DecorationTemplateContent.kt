package app.composables2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import com.alderex.data.remote.model.DecorationTemplate

/**
 * Recomposition content for a single decoration template card. Forwards its captured arguments
 * to [DecorationComposables.TemplateCard].
 */
class DecorationTemplateContent(
    private val template: DecorationTemplate,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val selectedIndex: Int,
    private val onClick: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored. changedFlags is re-sent with bit 0 set so
     * TemplateCard re-executes rather than skipping. defaultFlags passes through unchanged as the
     * final argument.
     */
    override fun invoke(composer: Composer, changed: Int) {
        DecorationComposables.TemplateCard(
            template,
            selected,
            enabled,
            selectedIndex,
            onClick,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
