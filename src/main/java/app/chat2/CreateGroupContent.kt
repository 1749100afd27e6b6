/*
 * Renders the create-group screen as a composable function object: a name field, two group-type
 * cards, a selected-member count with a hint, the friend list, and a create button. Every value
 * shown is read from uiState.value, and every user action is passed to the GroupViewModel instead
 * of changing local state, so a change to that State makes Compose recompose the screen. Input
 * goes to view-model calls, and whatever new state results is drawn on the next recomposition. The
 * create button is gated on the trimmed name, the member count and the in-progress flag, and its
 * click hands onDone to createGroup.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.ui.im.GroupViewModel

class CreateGroupContent(
    val colors: AppThemeColors,
    val viewModel: GroupViewModel,
    val uiState: State<GroupUiState>,
    val onDone: (String, String) -> Unit
) : @Composable (PaddingValues) -> Unit {
    /**
     * Draws the whole screen from a single read path, uiState.value, so every branch below sees
     * the same snapshot within one composition.
     */
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The incoming paddingValues are applied once on the outer column, so no inner section
        // needs to account for the scaffold's insets.
        Column(androidx.compose.ui.Modifier.fillMaxSize().padding(paddingValues)) {
            Column(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 10.dp)
            ) {
                Text("群聊名称", color = colors.textSecondary, style = MaterialTheme.typography.labelLarge)
                Spacer(modifier = androidx.compose.ui.Modifier.height(8.dp))
                // The field is fully controlled: its text is always groupNameInput from state, and
                // typing only reaches the screen if onGroupNameChange updates that value.
                OutlinedTextField(
                    value = uiState.value.groupNameInput,
                    onValueChange = { viewModel.onGroupNameChange(it) },
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = colors.textPrimary,
                        unfocusedTextColor = colors.textPrimary,
                        cursorColor = colors.primary,
                        focusedBorderColor = colors.primary,
                        unfocusedBorderColor = colors.divider
                    ),
                    shape = RoundedCornerShape(12.dp),
                    singleLine = true,
                    placeholder = { Text("例如：小橙子的酒友们 🍊", color = colors.textSecondary) }
                )
            }
            Column(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp)
            ) {
                Text("群聊类型", color = colors.textSecondary, style = MaterialTheme.typography.labelLarge)
                Spacer(modifier = androidx.compose.ui.Modifier.height(8.dp))
                // Both cards take weight(1f), so after the 10.dp gap they split the row width
                // evenly.
                Row(
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // A card is highlighted only when selectedGroupType equals its index; any
                    // other value, such as 2, leaves both cards unhighlighted.
                    val isNormal = uiState.value.selectedGroupType == 0
                    // Highlighting changes three things together: a 12% primary tint replaces
                    // cardBg, the border grows from 0.8.dp to 1.5.dp, and the border turns
                    // primary. The click passes this card's index 0 to setSortOrder.
                    Box(
                        modifier = androidx.compose.ui.Modifier.weight(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(
                                if (isNormal) colors.primary.copy(alpha = 0.12f) else colors.cardBg
                            )
                            .border(
                                if (isNormal) 1.5.dp else 0.8.dp,
                                if (isNormal) colors.primary else colors.divider,
                                RoundedCornerShape(10.dp)
                            )
                            .clickable { viewModel.setSortOrder(0) }
                            .padding(horizontal = 12.dp, vertical = 10.dp)
                    ) {
                        Column {
                            Text("💬 普通群", color = if (isNormal) colors.primary else colors.textPrimary, fontWeight = if (isNormal) FontWeight.Bold else FontWeight.Normal, style = MaterialTheme.typography.bodyMedium)
                            Spacer(modifier = androidx.compose.ui.Modifier.height(2.dp))
                            Text("消息永久保留", color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    // Same rule as the first card with index 1; the two cards never read each
                    // other's flags.
                    val isSecret = uiState.value.selectedGroupType == 1
                    Box(
                        modifier = androidx.compose.ui.Modifier.weight(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(
                                if (isSecret) colors.primary.copy(alpha = 0.12f) else colors.cardBg
                            )
                            .border(
                                if (isSecret) 1.5.dp else 0.8.dp,
                                if (isSecret) colors.primary else colors.divider,
                                RoundedCornerShape(10.dp)
                            )
                            .clickable { viewModel.setSortOrder(1) }
                            .padding(horizontal = 12.dp, vertical = 10.dp)
                    ) {
                        Column {
                            Text("🔥 密语群", color = if (isSecret) colors.primary else colors.textPrimary, fontWeight = if (isSecret) FontWeight.Bold else FontWeight.Normal, style = MaterialTheme.typography.bodyMedium)
                            Spacer(modifier = androidx.compose.ui.Modifier.height(2.dp))
                            Text("限时可见", color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
            Row(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("选择成员", modifier = androidx.compose.ui.Modifier.weight(1f), color = colors.textSecondary, style = MaterialTheme.typography.labelLarge)
                // The count appears only once at least one member is selected, so an empty
                // selection shows just the label.
                if (uiState.value.selectedMemberIds.isNotEmpty()) {
                    Text("已选 ${uiState.value.selectedMemberIds.size} 人", color = colors.primary, style = MaterialTheme.typography.bodySmall)
                }
            }
            Row(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The hint is dimmed once enough members are picked or there is nobody to pick
                val hintColor = if (uiState.value.selectedMemberIds.size >= 2 || uiState.value.friends.isEmpty()) colors.primary.copy(alpha = 0.55f) else colors.primary
                Text("👥 至少选择 2 位酒友方可创建群聊", color = hintColor, style = MaterialTheme.typography.bodySmall)
            }
            // weight(1f) gives the list whatever height is left after the header sections and the
            // button, which keeps the button pinned at the bottom.
            Box(modifier = androidx.compose.ui.Modifier.weight(1f)) {
                // Loading takes priority: while isLoadingFriends is true the spinner shows even if
                // a friend list is already present.
                if (uiState.value.isLoadingFriends) {
                    Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = colors.primary)
                    }
                } else if (uiState.value.friends.isEmpty()) {
                    Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("暂无酒友，快去添加酒友吧", color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                    }
                } else {
                    // The rows are built by createGroupFriendItems from the same uiState, colors
                    // and viewModel, so member selection also goes through the view model.
                    LazyColumn(
                        modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(vertical = 0.dp),
                        content = { createGroupFriendItems(uiState, colors, viewModel) }
                    )
                }
            }
            // A name of three spaces trims to length 0 and disables the button. With the name "A",
            // 2 selected members and no creation in progress, canCreate is true. With 1 member it
            // stays false whatever the name is.
            val canCreate = uiState.value.groupNameInput.trim().length > 0 && uiState.value.selectedMemberIds.size >= 2 && !uiState.value.isCreatingGroup
            // The disabled colors keep the primary hue at lower alpha, so the blocked state still
            // matches the theme. While isCreatingGroup is true, canCreate is false, which stops a
            // second createGroup call.
            Button(
                onClick = { viewModel.createGroup(onDone) },
                modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp),
                enabled = canCreate,
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.primary,
                    contentColor = colors.textOnPrimary,
                    disabledContainerColor = colors.primary.copy(alpha = 0.38f),
                    disabledContentColor = colors.textOnPrimary.copy(alpha = 0.6f)
                )
            ) {
                // The small spinner and its 8.dp spacer come before the label inside the button's
                // row, so the label moves right while creation runs.
                if (uiState.value.isCreatingGroup) {
                    CircularProgressIndicator(
                        modifier = androidx.compose.ui.Modifier.size(18.dp),
                        color = colors.textOnPrimary,
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = androidx.compose.ui.Modifier.width(8.dp))
                }
                // This local threshold matches the literal 2 used in canCreate and in the hint
                // color, but it is a separate value and only drives the button label.
                val requiredMembers = 2
                // With 1 member selected the label ends in "(1/2)". With 3 selected it switches to
                // the create wording and shows "3".
                val text = if (uiState.value.selectedMemberIds.size >= requiredMembers) {
                    "创建群聊 (${uiState.value.selectedMemberIds.size} 人)"
                } else {
                    "至少选 $requiredMembers 人 (${uiState.value.selectedMemberIds.size}/${requiredMembers})"
                }
                Text(text, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
