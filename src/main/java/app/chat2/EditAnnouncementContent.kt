/*
 * Renders a 160dp, eight-line announcement field over a right-aligned length counter. The text is
 * owned by the caller and each edit is passed up through onTextChange, so the counter changes only
 * when the caller recomposes with new text.
 */
package app.chat2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Announcement text field with a character counter that turns red near the 300 limit.
 */
@Composable
fun EditAnnouncementContent(
    text: String,
    onTextChange: (String) -> Unit,
) {
    Column {
        OutlinedTextField(
            value = text,
            onValueChange = {
                onTextChange.invoke(it)
            },
            modifier = Modifier.fillMaxWidth().height(160.dp),
            maxLines = 8,
            placeholder = GroupDialogLambdas.announcementPlaceholder,
        )
        // String.length counts UTF-16 units, so an emoji stored as a surrogate pair adds 2 to the
        // count.
        val label: String = "${text.length}/300"
        // The colour switches at 270, 90% of 300: 269 characters stay gray, 270 turn red.
        Text(
            text = label,
            color = if (text.length >= 270) Color(0xFFFF6B6B) else Color.Gray,
            fontSize = 12.sp,
            textAlign = TextAlign.End,
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
        )
    }
}
