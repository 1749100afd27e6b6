/*
 * Immutable state for the quick-party flow, which runs from picking friends to filling the party
 * form. It holds the friend and group lists with their loading flags and errors, the selected
 * friend ids and search keyword, the current step, the form fields (title, description, place
 * name, address, coordinates, optional time and maximum participants), per-field validation errors
 * and a submitting flag. copy builds the next state by taking each of the twenty fields either
 * from the old state or from an argument, chosen by one mask bit per field. equals, hashCode and
 * toString cover all twenty fields in the same order.
 */
package app.party.ui;

import app.chat.ChatUtils;
import helpers.ComposeNodeHelper;
import androidx.compose.foundation.layout.ComposerExtKt;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class QuickPartyUiState {
    public final List friends;
    public final boolean isLoadingFriends;
    public final String friendsError;
    public final List groups;
    public final boolean isLoadingGroups;
    public final String groupsError;
    public final Set selectedFriendIds;
    public final String searchKeyword;
    public final QuickPartyStep step;
    public final String title;
    public final String description;
    public final String locationName;
    public final String locationAddress;
    /**
     * Coordinates are primitive doubles, so a state always has numeric values even when no place
     * has been chosen. The shown code gives no special value for "unset".
     */
    public final double locationLat;
    public final double locationLng;
    /**
     * Boxed so that null can stand for no time chosen, and it is not null-checked.
     */
    public final Long scheduledTime;
    /**
     * A plain int with no range check here, so 0 or a negative value is accepted.
     */
    public final int maxParticipants;
    /**
     * Error strings, like friendsError and groupsError, are nullable and skip the null checks.
     */
    public final String titleError;
    public final String timeError;
    public final boolean isSubmitting;

    /**
     * Only the nine non-nullable reference fields go through the null check. The error strings and
     * scheduledTime may be null, and the list and set are stored without a copy.
     */
    public QuickPartyUiState(List friends, boolean isLoadingFriends, String friendsError, List groups, boolean isLoadingGroups, String groupsError, Set selectedFriendIds, String searchKeyword, QuickPartyStep step, String title, String description, String locationName, String locationAddress, double locationLat, double locationLng, Long scheduledTime, int maxParticipants, String titleError, String timeError, boolean isSubmitting) {
        ChatUtils.checkParameterNotNull(friends, "friends");
        ChatUtils.checkParameterNotNull(groups, "groups");
        ChatUtils.checkParameterNotNull(selectedFriendIds, "selectedFriendIds");
        ChatUtils.checkParameterNotNull(searchKeyword, "searchKeyword");
        ChatUtils.checkParameterNotNull(step, "step");
        ChatUtils.checkParameterNotNull(title, "title");
        ChatUtils.checkParameterNotNull(description, "description");
        ChatUtils.checkParameterNotNull(locationName, "locationName");
        ChatUtils.checkParameterNotNull(locationAddress, "locationAddress");
        this.friends = friends;
        this.isLoadingFriends = isLoadingFriends;
        this.friendsError = friendsError;
        this.groups = groups;
        this.isLoadingGroups = isLoadingGroups;
        this.groupsError = groupsError;
        this.selectedFriendIds = selectedFriendIds;
        this.searchKeyword = searchKeyword;
        this.step = step;
        this.title = title;
        this.description = description;
        this.locationName = locationName;
        this.locationAddress = locationAddress;
        this.locationLat = locationLat;
        this.locationLng = locationLng;
        this.scheduledTime = scheduledTime;
        this.maxParticipants = maxParticipants;
        this.titleError = titleError;
        this.timeError = timeError;
        this.isSubmitting = isSubmitting;
    }

    // Each set bit of mask keeps the matching field of state instead of the given value
    public static QuickPartyUiState copy(QuickPartyUiState state, List friends, boolean isLoadingFriends, String friendsError, List groups, boolean isLoadingGroups, String groupsError, LinkedHashSet selectedFriendIds, String searchKeyword, QuickPartyStep step, String title, String description, String locationName, String locationAddress, double locationLat, double locationLng, Long scheduledTime, int maxParticipants, String titleError, String timeError, boolean isSubmitting, int mask) {
        // Bits run from 0x1 (friends) up to 0x80000 (isSubmitting), one per field in constructor
        // order, so all twenty set is 0xFFFFF. To change only the title, clear bit 0x200: mask
        // 0xFFDFF keeps every other field and takes title from the argument.
        List newFriends = (mask & 1) != 0 ? state.friends : friends;
        boolean newIsLoadingFriends = (mask & 2) != 0 ? state.isLoadingFriends : isLoadingFriends;
        String newFriendsError = (mask & 4) != 0 ? state.friendsError : friendsError;
        List newGroups = (mask & 8) != 0 ? state.groups : groups;
        boolean newIsLoadingGroups = (mask & 0x10) != 0 ? state.isLoadingGroups : isLoadingGroups;
        String newGroupsError = (mask & 0x20) != 0 ? state.groupsError : groupsError;
        // The argument is typed LinkedHashSet, while the kept value is whatever Set the state
        // already holds. Both go into the same Set field.
        Set newSelectedFriendIds = (mask & 0x40) != 0 ? state.selectedFriendIds : selectedFriendIds;
        String newSearchKeyword = (mask & 0x80) != 0 ? state.searchKeyword : searchKeyword;
        QuickPartyStep newStep = (mask & 0x100) != 0 ? state.step : step;
        String newTitle = (mask & 0x200) != 0 ? state.title : title;
        String newDescription = (mask & 0x400) != 0 ? state.description : description;
        String newLocationName = (mask & 0x800) != 0 ? state.locationName : locationName;
        String newLocationAddress = (mask & 0x1000) != 0 ? state.locationAddress : locationAddress;
        double newLocationLat = (mask & 0x2000) != 0 ? state.locationLat : locationLat;
        double newLocationLng = (mask & 0x4000) != 0 ? state.locationLng : locationLng;
        // With this bit clear, the argument is used as given, so passing null clears a scheduled
        // time. No check stops that.
        Long newScheduledTime = (0x8000 & mask) != 0 ? state.scheduledTime : scheduledTime;
        int newMaxParticipants = (mask & 0x10000) != 0 ? state.maxParticipants : maxParticipants;
        String newTitleError = (mask & 0x20000) != 0 ? state.titleError : titleError;
        String newTimeError = (mask & 0x40000) != 0 ? state.timeError : timeError;
        boolean newIsSubmitting = (mask & 0x80000) != 0 ? state.isSubmitting : isSubmitting;
        // Checks run after merging, so unused arguments whose bits are set may be null without
        // harm.
        ChatUtils.checkParameterNotNull(newFriends, "friends");
        ChatUtils.checkParameterNotNull(newGroups, "groups");
        ChatUtils.checkParameterNotNull(newSelectedFriendIds, "selectedFriendIds");
        ChatUtils.checkParameterNotNull(newSearchKeyword, "searchKeyword");
        ChatUtils.checkParameterNotNull(newStep, "step");
        ChatUtils.checkParameterNotNull(newTitle, "title");
        ChatUtils.checkParameterNotNull(newDescription, "description");
        ChatUtils.checkParameterNotNull(newLocationName, "locationName");
        ChatUtils.checkParameterNotNull(newLocationAddress, "locationAddress");
        return new QuickPartyUiState(newFriends, newIsLoadingFriends, newFriendsError, newGroups, newIsLoadingGroups, newGroupsError, newSelectedFriendIds, newSearchKeyword, newStep, newTitle, newDescription, newLocationName, newLocationAddress, newLocationLat, newLocationLng, newScheduledTime, newMaxParticipants, newTitleError, newTimeError, newIsSubmitting);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuickPartyUiState)) {
            return false;
        }
        QuickPartyUiState quickPartyUiState = (QuickPartyUiState) obj;
        // Enum step is compared by identity. Doubles use Double.compare, so NaN equals NaN but 0.0
        // and -0.0 differ, which matches Double.hashCode. isSubmitting is checked last, outside
        // the big condition.
        if (!ChatUtils.areEqual(this.friends, quickPartyUiState.friends) || this.isLoadingFriends != quickPartyUiState.isLoadingFriends || !ChatUtils.areEqual(this.friendsError, quickPartyUiState.friendsError) || !ChatUtils.areEqual(this.groups, quickPartyUiState.groups) || this.isLoadingGroups != quickPartyUiState.isLoadingGroups || !ChatUtils.areEqual(this.groupsError, quickPartyUiState.groupsError) || !ChatUtils.areEqual(this.selectedFriendIds, quickPartyUiState.selectedFriendIds) || !ChatUtils.areEqual(this.searchKeyword, quickPartyUiState.searchKeyword) || this.step != quickPartyUiState.step || !ChatUtils.areEqual(this.title, quickPartyUiState.title) || !ChatUtils.areEqual(this.description, quickPartyUiState.description) || !ChatUtils.areEqual(this.locationName, quickPartyUiState.locationName) || !ChatUtils.areEqual(this.locationAddress, quickPartyUiState.locationAddress) || Double.compare(this.locationLat, quickPartyUiState.locationLat) != 0 || Double.compare(this.locationLng, quickPartyUiState.locationLng) != 0 || !ChatUtils.areEqual(this.scheduledTime, quickPartyUiState.scheduledTime) || this.maxParticipants != quickPartyUiState.maxParticipants || !ChatUtils.areEqual(this.titleError, quickPartyUiState.titleError) || !ChatUtils.areEqual(this.timeError, quickPartyUiState.timeError)) {
            return false;
        }
        return this.isSubmitting == quickPartyUiState.isSubmitting;
    }

    @Override
    public final int hashCode() {
        // Multiply-by-31 chain over the fields in declaration order. Each nullable field adds 0
        // when null, and isSubmitting is added last without a final multiply. Any field added to
        // equals must be folded in here too, or equal states could hash differently.
        int result = this.friends.hashCode() * 31;
        result = ComposeNodeHelper.hashBoolean(this.isLoadingFriends, result, 31);
        result = (result + (this.friendsError == null ? 0 : this.friendsError.hashCode())) * 31;
        result = ComposerExtKt.hashList(this.groups, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.isLoadingGroups, result, 31);
        result = (result + (this.groupsError == null ? 0 : this.groupsError.hashCode())) * 31;
        result = (this.selectedFriendIds.hashCode() + result) * 31;
        result = ComposerExtKt.hashString(this.searchKeyword, result, 31);
        result = (this.step.hashCode() + result) * 31;
        result = ComposerExtKt.hashString(this.title, result, 31);
        result = ComposerExtKt.hashString(this.description, result, 31);
        result = ComposerExtKt.hashString(this.locationName, result, 31);
        result = ComposerExtKt.hashString(this.locationAddress, result, 31);
        // Double.hashCode works on the bit pattern, so 0.0 and -0.0 hash differently, in line with
        // Double.compare in equals.
        result = (Double.hashCode(this.locationLat) + result) * 31;
        result = (Double.hashCode(this.locationLng) + result) * 31;
        result = (result + (this.scheduledTime == null ? 0 : this.scheduledTime.hashCode())) * 31;
        result = ComposeNodeHelper.hashInt(this.maxParticipants, result, 31);
        result = (result + (this.titleError == null ? 0 : this.titleError.hashCode())) * 31;
        result = (result + (this.timeError == null ? 0 : this.timeError.hashCode())) * 31;
        return Boolean.hashCode(this.isSubmitting) + result;
    }

    @Override
    public final String toString() {
        // Lists every field as name=value in declaration order. Null error strings and a null
        // scheduledTime print as null.
        return "QuickPartyUiState(friends=" + this.friends + ", isLoadingFriends=" + this.isLoadingFriends + ", friendsError=" + this.friendsError + ", groups=" + this.groups
                + ", isLoadingGroups=" + this.isLoadingGroups + ", groupsError=" + this.groupsError + ", selectedFriendIds=" + this.selectedFriendIds + ", searchKeyword=" + this.searchKeyword
                + ", step=" + this.step + ", title=" + this.title + ", description=" + this.description + ", locationName=" + this.locationName + ", locationAddress="
                + this.locationAddress + ", locationLat=" + this.locationLat + ", locationLng=" + this.locationLng + ", scheduledTime=" + this.scheduledTime + ", maxParticipants=" + this.maxParticipants
                + ", titleError=" + this.titleError + ", timeError=" + this.timeError + ", isSubmitting=" + this.isSubmitting + ")";
    }
}
