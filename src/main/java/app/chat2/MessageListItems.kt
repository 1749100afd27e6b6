/*
 * Composables for items in a lazy list and a lazy grid. MessageItem draws the ChatSearchResultItem
 * for items[index], followed by an indented hairline divider. TopicItem draws a tappable 38 dp box
 * tinted with the primary colour, with the string at items[index] as large centred text. Both read
 * the list passed to them rather than the class properties, so each caller supplies its own list
 * and index.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.composables.StringUtils
import app.theme.AppThemeColors
import com.alderex.data.local.entity.MessageEntity
import app.ui.screens.ActionLambda

class MessageListItems(
    val items: List<Any?>,
    val theme: AppThemeColors,
    val onClick: (MessageEntity) -> Unit,
    val query: String,
) {

    companion object Companion {

        /**
         * index must lie in 0 until items.size, or reading items[index] throws
         * IndexOutOfBoundsException; the caller's onClick takes a String, so the value the click
         * handler receives is cast with as String and a non-String value throws
         * ClassCastException.
         */
        @Composable
        fun LazyItemScope.MessageItem(
            items: List<MessageEntity>,
            index: Int,
            query: String,
            theme: AppThemeColors,
            onClick: (String) -> Unit,
        ) {
            // The row entity and the ChatMessageActionLambda both read items[index], so the click
            // handler is tied to the same message the row shows.
            ChatSearchResultItem(
                entity = items[index],
                query = query,
                theme = theme,
                onClick =
                    ChatMessageActionLambda(
                        { onClick(it as String) },
                        items[index],
                        7,
                    ),
            )
            // The start padding leaves the first 68 dp of the row's width without a divider; the
            // line is 0.5 dp thick in the theme's divider colour.
            HorizontalDivider(
                modifier = Modifier.padding(start = 68.dp),
                thickness = 0.5.dp,
                color = theme.divider,
            )
        }

        /**
         * The parameter order differs from MessageItem: here theme comes before query, so
         * positional calls must not be copied between the two.
         */
        @Composable
        fun LazyGridItemScope.TopicItem(
            items: List<String>,
            index: Int,
            theme: AppThemeColors,
            query: String,
            onClick: (String) -> Unit,
        ) {
            // Background and clickable are appended after whatever StringUtils.decorate returns
            // for the 38 dp sized modifier, so both cover the bounds it sets; the tap handler is
            // an ActionLambda holding onClick, query, the tile's string and 26.
            Box(
                modifier =
                    StringUtils
                        .decorate(8, Modifier.size(38.dp))
                        .background(theme.primary.copy(alpha = 0.06f))
                        .clickable(
                            onClick =
                                ActionLambda(
                                    onClick,
                                    query,
                                    items[index],
                                    26,
                                ),
                        ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = items[index],
                    fontSize = 22.sp,
                )
            }
        }
    }
}
