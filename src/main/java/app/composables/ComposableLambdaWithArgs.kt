/*
 * Stores a changed-flags int, a variant number and three untyped values, and when invoked as a
 * composable calls one of nineteen composables chosen by the variant. Each call receives the three
 * values cast to that target's parameter types, in stored order. Each branch passes the Composer
 * through and forwards the stored flags with bit 0 set through updateChangedFlags. The caller must
 * pair each variant with values of the matching types and order, because nothing checks the casts
 * until invoke runs.
 */
package app.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavBackStackEntry
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.NearbyUserInfo
import com.alderex.data.remote.model.StoryUser
import app.status.ui.FeedMoodAndTopics
import app.status.ui.FeedStoriesKt
import app.status.ui.NearbyScreenKt
import app.status.ui.Visibility
import app.social.ui.FriendListScreenKt
import app.friends.ui.RemarkEditDialogKt
import app.social.ui.ScanAddFriendScreenKt
import app.partylist.ui.PartyActionsKt
import app.party.ui.PartyDetailInfoCardsKt
import app.partylist.ui.PartyFormKt
import app.profile.ui.AboutScreenComponents
import app.profile.ui.EditProfileBottomSheets
import app.profile.ui.HelpFeedbackScreenKt
import app.profile.ui.RealNameAuthComponents
import app.profile.ui.ThemeSelector
import app.mystatus.MyStatusScreenKt
import app.theme.AppThemeColors
import app.theme.DrinkType
import app.vip.ui.OrderFiltersKt
import kotlin.jvm.internal.Lambda

/**
 * value1, value2 and value3 are positional and take their meaning only from variant, e.g. for
 * variant 12 they must be a String, a (String) -> Unit and a () -> Unit, in that order.
 */
class ComposableLambdaWithArgs(
    val changedFlags: Int,
    val variant: Int,
    val value1: Any?,
    val value2: Any?,
    val value3: Any?
) : Lambda<Unit>(2), Function2<androidx.compose.runtime.Composer, Int, Unit> {

    /**
     * The incoming p2 is ignored and the flags come from changedFlags; or 1 sets bit 0 before
     * updateChangedFlags adjusts them, e.g. stored flags 6 become 7.
     */
    override fun invoke(p1: androidx.compose.runtime.Composer, p2: Int) {
        // Any variant outside 0–17, negatives included, reaches the else branch, whose casts throw
        // ClassCastException unless the stored values happen to fit the filter-chip row's types.
        when (variant) {
            // Variant 0 calls the navigation library's LocalOwnersProvider with a back stack
            // entry, a saveable state holder and a content lambda of the same composable shape as
            // this class.
            0 -> androidx.navigation.compose.NavBackStackEntryProviderKt.LocalOwnersProvider(value1 as NavBackStackEntry, value2 as SaveableStateHolder, value3 as Function2<androidx.compose.runtime.Composer, Int, Unit>, p1, updateChangedFlags(changedFlags or 1))
            1 -> MyStatusScreenKt.MyStatusFeedCard(value1 as DrinkingStatusInfo, value2 as () -> Unit, value3 as () -> Unit, p1, updateChangedFlags(changedFlags or 1))
            2 -> PartyActionsKt.GradientActionButton(value1 as Function0<Unit>, value2 as Brush, value3 as AppThemeColors, p1, updateChangedFlags(changedFlags or 1))
            3 -> PartyDetailInfoCardsKt.timeCard(value1 as String, value2 as AppThemeColors, value3 as Brush, p1, updateChangedFlags(changedFlags or 1))
            4 -> PartyFormKt.FormSection(value1 as String, value2 as String, value3 as Function2<androidx.compose.runtime.Composer, Int, Unit>, p1, updateChangedFlags(changedFlags or 1))
            5 -> PartyFormKt.FormField(value1 as String, value2 as String, value3 as Function1<String, Unit>, p1, updateChangedFlags(changedFlags or 1))
            6 -> AboutScreenComponents.ValueCard(value1 as String, value2 as String, value3 as String, p1, updateChangedFlags(changedFlags or 1))
            // value1 is cast to Int?, so null is accepted here, while the non-null casts in other
            // branches throw on null.
            7 -> EditProfileBottomSheets.alcoholToleranceBottomSheet(value1 as Int?, value2 as Function1<Int, Unit>, value3 as Function0<Unit>, p1, updateChangedFlags(changedFlags or 1))
            // The cast to List<DrinkType> is unchecked because of erasure, so a wrong element type
            // surfaces only when the callee reads an element.
            8 -> EditProfileBottomSheets.drinkPreferenceBottomSheet(value1 as List<DrinkType>, value2 as Function1<DrinkType, Unit>, value3 as Function0<Unit>, p1, updateChangedFlags(changedFlags or 1))
            9 -> HelpFeedbackScreenKt.ContactRow(value1 as ImageVector, value2 as String, value3 as String, p1, updateChangedFlags(changedFlags or 1))
            // value2 is cast to the star-projected List<*>, so its element type is not checked at
            // this point.
            10 -> RealNameAuthComponents.formInputRow(value1 as String, value2 as List<*>, value3 as AppThemeColors, p1, updateChangedFlags(changedFlags or 1))
            11 -> ThemeSelector.ThemeGridPicker(value1 as DrinkType, value2 as AppThemeColors, value3 as Function1<DrinkType, Unit>, p1, updateChangedFlags(changedFlags or 1))
            12 -> RemarkEditDialogKt.RemarkEditDialog(value1 as String, value2 as Function1<String, Unit>, value3 as Function0<Unit>, p1, updateChangedFlags(changedFlags or 1))
            13 -> FriendListScreenKt.FriendItem(value1 as FriendInfo, value2 as Function0<Unit>, value3 as Function0<Unit>, p1, updateChangedFlags(changedFlags or 1))
            // value3 is cast to Int?, so a null third value is allowed for this variant.
            14 -> ScanAddFriendScreenKt.UserInfoSection(value1 as String, value2 as String, value3 as Int?, p1, updateChangedFlags(changedFlags or 1))
            15 -> FeedMoodAndTopics.TopicTabRow(value1 as Visibility, value2 as Function1<Int, Unit>, value3 as AppThemeColors, p1, updateChangedFlags(changedFlags or 1))
            16 -> FeedStoriesKt.StoryBubble(value1 as StoryUser, value2 as Function0<Unit>, value3 as AppThemeColors, p1, updateChangedFlags(changedFlags or 1))
            17 -> NearbyScreenKt.NearbyUserCard(value1 as NearbyUserInfo, value2 as Function1<NearbyUserInfo, Unit>, value3 as Function0<Unit>, p1, updateChangedFlags(changedFlags or 1))
            else -> OrderFiltersKt.FilterChipRow(value1 as List<*>, value2 as Long?, value3 as Function1<Long?, Unit>, p1, updateChangedFlags(changedFlags or 1))
        }
    }
}
