package app.composables2

import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.DecorationTemplate

/**
 * Content for a single decoration template card. Forwards its captured arguments to
 * [TemplateCard] by position (its third is the disabled flag, its fourth the VIP level).
 */
class DecorationTemplateContent(
    private val template: DecorationTemplate,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val selectedIndex: Int,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        TemplateCard(
            template,
            selected,
            !enabled,
            selectedIndex,
            onClick
        )
    }
}
