/*
 * Shows a centered, full-width hint with 48dp padding on every side. It is drawn in the tertiary
 * text color from the passed-in status detail styles and is meant to be an item in a lazy list.
 */
package app.status.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.StatusDetailColors

/** 形式：自定义一个emptycomments */
@Composable
internal fun LazyItemScope.EmptyCommentsItem(styles: StatusDetailColors) {
    Text(
        text = "还没有评论，来说两句吧",
        modifier = Modifier
            .fillMaxWidth()
            .padding(48.dp),
        color = styles.textTertiary,
        fontSize = 13.sp,
        textAlign = TextAlign.Center
    )
}
