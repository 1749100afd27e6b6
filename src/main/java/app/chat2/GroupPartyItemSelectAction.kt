package app.chat2

/**
 * A group party card's tap (PartyListItemContent): hands the card's party to [onOptionSelected],
 * as GroupPartyListScreen's cards do; [actionType] 1 is an active party's card, 2 an ended one's.
 */
class GroupPartyItemSelectAction(
    private val onOptionSelected: (Any?) -> Unit,
    private val item: Any?,
    private val actionType: Int,
) : () -> Unit {
    override fun invoke() = onOptionSelected(item)
}
