package app.chat2

import com.alderex.data.remote.model.GroupResponse

/** Written from GridItemsContent's call: the content type its ListMapper gives each emoji cell (all cells are one type). */
object ListItemKeys {
    val emojiContentType: (Any?) -> Any = { "emoji" }

    /** Written from GroupListContent's call: a group row's key (the group's id) and content type (one for all). */
    val groupKey: (GroupResponse) -> Any = { it.id }
    val groupContentType: (GroupResponse) -> Any = { "group" }
}
