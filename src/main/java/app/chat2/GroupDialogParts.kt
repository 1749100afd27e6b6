package app.chat2

import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Written from the group dialogs' calls (InviteMemberSheetContent, EditAnnouncementContent).

/** A friend's check box in the invite sheet. */
@Composable
fun SimpleCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) = Checkbox(checked, onCheckedChange)

object GroupDialogLambdas {
    /** The announcement field's hint, as GroupDialogs' announcement dialog words it. */
    val announcementPlaceholder: @Composable () -> Unit = { Text("请输入群公告") }
}
