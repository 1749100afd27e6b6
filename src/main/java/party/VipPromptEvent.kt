package party

/** Asks the screen to show the VIP prompt: its [title] and the label of the button that opens the VIP page. */
data class VipPromptEvent(val title: String, val viewDetails: String)
