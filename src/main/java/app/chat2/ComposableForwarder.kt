/*
 * Holds captured arguments and, when invoked, forwards them to GroupConversationManagementSection,
 * ConversationManagementSection or PrimaryButton, as the variant field picks. The untyped slots
 * paramA3 and paramA4 are cast back to the types the chosen target needs, so the constructor used
 * must match the variant.
 */
package app.chat2

import app.profile.ui.PrimaryButton
import app.social.ui.ConversationManagementSection
import app.theme.AppThemeColors

// Re-invokes one of three @Composable helpers, chosen by variant.
internal class ComposableForwarder(
    private val variant: Int,
    private val paramA0: Boolean,
    private val paramA1: Boolean,
    private val paramA2: () -> Unit,
    private val paramA3: Any?,
    private val paramA4: Any?,
    private val paramA5: Int
) {
    /**
     * Takes variant as its last argument, then hands off to the primary constructor. The two extra
     * callbacks land in paramA3 and paramA4, which variants 0 and 1 cast back to () -> Unit.
     */
    constructor(
        paramA0: Boolean,
        paramA1: Boolean,
        paramA2: () -> Unit,
        paramA3: () -> Unit,
        paramA4: () -> Unit,
        paramA5: Int,
        variant: Int
    ) : this(variant, paramA0, paramA1, paramA2, paramA3, paramA4, paramA5)

    /**
     * Fixes variant to 2. The label string is stored in paramA3 and the colours in paramA4, and
     * the two Booleans move down into paramA0 and paramA1.
     */
    constructor(
        paramA0: String,
        paramA1: Boolean,
        paramA2: Boolean,
        paramA3: () -> Unit,
        paramA4: AppThemeColors,
        paramA5: Int
    ) : this(2, paramA1, paramA2, paramA3, paramA0, paramA4, paramA5)

    @androidx.compose.runtime.Composable
    fun invoke() {
        // Any variant other than 0 or 1 falls through to PrimaryButton.
        when (variant) {
            0 -> GroupConversationManagementSection(
                paramA0,
                paramA1,
                paramA2,
                paramA3 as (() -> Unit),
                paramA4 as (() -> Unit)
            )
            1 -> ConversationManagementSection(
                paramA0,
                paramA1,
                paramA2,
                paramA3 as (() -> Unit),
                paramA4 as (() -> Unit)
            )
            else -> PrimaryButton(
                paramA3 as String,
                paramA0,
                paramA1,
                paramA2,
                paramA4 as AppThemeColors
            )
        }
    }
}
