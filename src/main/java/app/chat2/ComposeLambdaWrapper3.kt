/*
 * Packs one of five composable calls and its arguments into a single object, so that calling it
 * later draws that item. Each secondary constructor fixes functionId from 0 to 4 and stores the
 * Boolean, the click block and two untyped arguments in storage and value4. invoke switches on
 * functionId and casts those two back to the types that constructor took. The casts only hold
 * because each constructor's order of storage and value4 matches its branch: id 0 puts the String
 * in value4, while id 4 puts the Modifier in storage and the String in value4.
 */
package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.theme.AppThemeColors
import app.party.ui.GroupPartyItemCard
import app.profile.ui.AgreementRow
import app.status.ui.ShareTabItem
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.PartyInfo

class ComposeLambdaWrapper3(
    private val functionId: Int,
    private val value: Boolean,
    private val value2: () -> Unit,
    private val storage: Any?,
    private val value4: Any?,
) {
    /**
     * The icon goes to storage and the label to value4, the order branch 0 reads them back in.
     */
    constructor(vector: ImageVector, s: String, flag: Boolean, block: () -> Unit) : this(0, flag, block, vector, s)

    constructor(item: ConversationEntity, flag: Boolean, block: () -> Unit, modifier: Modifier) : this(1, flag, block, item, modifier)

    /**
     * compact becomes value. Branch 2 passes it to GroupPartyItemCard after the block, not before
     * it.
     */
    constructor(item: PartyInfo, block: () -> Unit, compact: Boolean, colors: AppThemeColors) : this(2, compact, block, item, colors)

    constructor(flag: Boolean, block: () -> Unit, colors: AppThemeColors, action: (String) -> Unit) : this(3, flag, block, colors, action)

    constructor(s: String, flag: Boolean, block: () -> Unit, modifier: Modifier) : this(4, flag, block, modifier, s)

    @Composable
    operator fun invoke() {
        when (this.functionId) {
            0 -> {
                val vec = storage as ImageVector
                vec.let {
                    val label = value4 as String
                    AttachPanelItem(vec, label, value, value2)
                }
            }

            1 -> {
                val item = storage as ConversationEntity
                item.let {
                    val modifier = value4 as Modifier
                    ConversationItem(item, value, value2, modifier)
                }
            }

            2 -> {
                val item = storage as PartyInfo
                item.let {
                    val colors = value4 as AppThemeColors
                    GroupPartyItemCard(item, value2, value, colors)
                }
            }

            3 -> {
                val colors = storage as AppThemeColors
                // A function type's parameter types are erased at runtime, so this cast cannot be
                // checked and is suppressed.
                @Suppress("UNCHECKED_CAST")
                val action = value4 as (String) -> Unit
                AgreementRow(value, value2, colors, action)
            }

            else -> {
                ShareTabItem(
                    text = value4 as String,
                    selected = value,
                    onClick = value2,
                    modifier = storage as Modifier,
                )
            }
        }
    }
}
