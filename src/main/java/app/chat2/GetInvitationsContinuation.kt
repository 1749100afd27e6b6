package app.chat2

/** Written from GridItemsContent's call: the content type its ListMapper gives each emoji cell (all cells are one type). */
object GetInvitationsContinuation {
    val instance: (Any?) -> Any = { "emoji" }
}
