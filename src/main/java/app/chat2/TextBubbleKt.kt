/*
 * Renders a chat text bubble by splitting the message into @ tokens and plain runs, then building
 * an AnnotatedString that styles each run. The current user's bubbles use the on-primary theme
 * color for highlights. An optional forwarded label and burn-after-read indicator sit above the
 * text.
 */
package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors

@Composable
fun TextBubbleContent(
    content: String,
    textColor: Color,
    burnAfterRead: Boolean,
    burnTimerSeconds: Int?,
    mentions: String? = null,
    isFromCurrentUser: Boolean = false,
) {
    val colors = LocalThemeColors.current
    val isForwarded = content.startsWith("[转发]")
    // Null, blank or exactly "[]" means no mentions, so mentionColor falls back to textColor and @
    // tokens render as plain text.
    val hasMentions = !mentions.isNullOrBlank() && mentions != "[]"
    // A "[-1]" value sets both this and hasMentions.
    val mentionsAll = mentions == "[-1]" || content.contains("@所有人")
    val mentionColor = when {
        hasMentions -> if (isFromCurrentUser) colors.textOnPrimary else colors.primary
        else -> textColor
    }
    val baseTextColor = textColor
    val atMentionAllColor = if (isFromCurrentUser) colors.textOnPrimary else colors.primary
    val msgContent = if (isForwarded) content.removePrefix("[转发]").trimStart() else content
    // The match runs from @ through CJK ideographs, kana, Hangul or word characters and stops at
    // the first other character, so "@Bob, hi" yields "@Bob".
    val mentionRegex = Regex("@[\\u4E00-\\u9FFF\\u3040-\\u309F\\uAC00-\\uD7AF\\w]+")

    val annotatedText = buildAnnotatedString {
        var lastEnd = 0
        mentionRegex.findAll(msgContent).forEach { match ->
            if (match.range.first > lastEnd) {
                pushStyle(SpanStyle(color = baseTextColor))
                append(msgContent.substring(lastEnd, match.range.first))
                pop()
            }
            val m = match.value
            // Only this exact token gets the 15% alpha background, and only when mentionsAll is
            // set.
            if (mentionsAll && m == "@所有人") {
                pushStyle(SpanStyle(color = atMentionAllColor, fontWeight = FontWeight.Medium, background = atMentionAllColor.copy(alpha = 0.15f)))
            } else {
                // Medium weight only when the mention color actually differs from the body color.
                pushStyle(SpanStyle(color = mentionColor, fontWeight = if (mentionColor != baseTextColor) FontWeight.Medium else FontWeight.Normal))
            }
            append(m)
            pop()
            // range.last is inclusive, so a match at 0..3 sets lastEnd to 4.
            lastEnd = match.range.last + 1
        }
        // Appends any text after the final match, or the whole message when nothing matched.
        if (lastEnd < msgContent.length) {
            pushStyle(SpanStyle(color = baseTextColor))
            append(msgContent.substring(lastEnd))
            pop()
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (isForwarded) {
            Surface(
                modifier = Modifier.padding(bottom = 4.dp),
                shape = RoundedCornerShape(4.dp),
                color = textColor.copy(alpha = 0.15f),
            ) { ForwardedLabelContent(textColor) }
        }
        if (burnAfterRead) {
            BurnAfterReadIndicator(burnTimerSeconds, textColor)
            Spacer(modifier = Modifier.height(4.dp))
        }
        // The line height works out to 14.5 × 1.45 ≈ 21.03 sp.
        Text(text = annotatedText, color = textColor, fontSize = 14.5.sp, lineHeight = (14.5f * 1.45f).sp)
    }
}
