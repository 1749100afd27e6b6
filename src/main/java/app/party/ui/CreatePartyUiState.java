/*
 * Immutable snapshot of a create-party form: four text fields, an optional coordinate pair and
 * time, a participant limit, a submitting flag, three optional error texts, a preset group,
 * selected friend ids and names, a monthly quota and an invite mode. A state comes either from the
 * no-argument default form or from an existing state through copy$default, whose bitmask chooses
 * which fields carry over. SetPresetGroupLambda uses copy$default inside a compare-and-set loop on
 * the view model's state flow. equals and hashCode are built over all eighteen fields, so two
 * snapshots with the same content are equal.
 */
package app.party.ui;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;
import java.util.List;
import formatting.StringFormatter;

public final class CreatePartyUiState {
    /**
     * title, description, locationName and locationAddress go through the constructor's null check
     * and start as empty strings in the default form.
     */
    public final String title;
    public final String description;
    public final String locationName;
    public final String locationAddress;
    /**
     * Boxed so that null can stand for no coordinate; the default form leaves latitude, longitude
     * and scheduledTime null.
     */
    public final Double latitude;        // 纬度
    public final Double longitude;       // 经度
    public final Long scheduledTime;     // 选中的时间
    /**
     * Starts at 10 in the default form; as an int it has no unset value, unlike the boxed fields.
     */
    public final int maxParticipants;
    /**
     * Starts false; in copy$default it sits on bit 256, so changing only this flag means clearing
     * that bit and setting the others.
     */
    public final boolean isSubmitting;   // 正在提交
    /**
     * titleError, locationError and timeError may be null and start null; copy$default takes no
     * locationError argument.
     */
    public final String titleError;
    public final String locationError;
    public final String timeError;

    // 预设群相关
    public final Long presetGroupId;     // 预设群ID
    /**
     * Non-null and empty in the default form; SetPresetGroupLambda sets it in the same update as
     * presetGroupId.
     */
    public final String selectedGroupName; // 已选群名

    // 邀请好友相关
    public final List selectedFriendIds;
    /**
     * Both friend lists are raw, non-null and stored by reference as given; the default form uses
     * the immutable Collections.emptyList().
     */
    public final List selectedFriendNames;

    // 聚会限制
    public final int maxMonthlyParties; // 当前额度
    /**
     * Both int limits, maxMonthlyParties and inviteMode, start at 0 in the default form.
     */
    public final int inviteMode;  // 邀请方式

    /** The empty form, as the view model starts it. */
    public CreatePartyUiState() {
        // Argument order: four empty strings, then null latitude, longitude and time, 10
        // participants, not submitting, three null errors, a null group id, an empty group name,
        // two empty lists, and finally 0 and 0.
        this("", "", "", "", null, null, null, 10, false, null, null, null, null, "", java.util.Collections.emptyList(), java.util.Collections.emptyList(), 0, 0);
    }

    /**
     * Stores each argument as given, without copying. Only the seven non-null parameters go
     * through ChatUtils.checkParameterNotNull, so the two Double fields, the two Long fields and
     * the three error fields may be null.
     */
    public CreatePartyUiState(String title, String description, String locationName, String locationAddress, Double latitude, Double longitude, Long scheduledTime, int maxParticipants, boolean isSubmitting, String titleError, String locationError, String timeError, Long presetGroupId, String selectedGroupName, List selectedFriendIds, List selectedFriendNames, int maxMonthlyParties, int inviteMode) {
        ChatUtils.checkParameterNotNull(title, "title");
        ChatUtils.checkParameterNotNull(description, "description");
        ChatUtils.checkParameterNotNull(locationName, "locationName");
        ChatUtils.checkParameterNotNull(locationAddress, "locationAddress");
        ChatUtils.checkParameterNotNull(selectedGroupName, "selectedGroupName");
        ChatUtils.checkParameterNotNull(selectedFriendIds, "selectedFriendIds");
        ChatUtils.checkParameterNotNull(selectedFriendNames, "selectedFriendNames");
        this.title = title;
        this.description = description;
        this.locationName = locationName;
        this.locationAddress = locationAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.scheduledTime = scheduledTime;
        this.maxParticipants = maxParticipants;
        this.isSubmitting = isSubmitting;
        this.titleError = titleError;
        this.locationError = locationError;
        this.timeError = timeError;
        this.presetGroupId = presetGroupId;
        this.selectedGroupName = selectedGroupName;
        this.selectedFriendIds = selectedFriendIds;
        this.selectedFriendNames = selectedFriendNames;
        this.maxMonthlyParties = maxMonthlyParties;
        this.inviteMode = inviteMode;
    }

    // Bits set in mask keep the value of state; locationError is reset to null unless its bit is set.
    public static CreatePartyUiState copy$default(CreatePartyUiState state, String title, String description, String locationName, String locationAddress, Double latitude, Double longitude, Long scheduledTime, int maxParticipants, boolean isSubmitting, String titleError, String timeError, Long presetGroupId, String selectedGroupName, List selectedFriendIds, List selectedFriendNames, int maxMonthlyParties, int inviteMode, int mask) {
        // Bits run in field order, one power of two each, from 1 for title to 131072 for
        // inviteMode. For example, mask 262142 (every bit but 1) replaces only title and keeps
        // everything else, locationError included.
        String newTitle = (mask & 1) != 0 ? state.title : title;
        String newDescription = (mask & 2) != 0 ? state.description : description;
        String newLocationName = (mask & 4) != 0 ? state.locationName : locationName;
        String newLocationAddress = (mask & 8) != 0 ? state.locationAddress : locationAddress;
        Double newLatitude = (mask & 16) != 0 ? state.latitude : latitude;
        Double newLongitude = (mask & 32) != 0 ? state.longitude : longitude;
        Long newScheduledTime = (mask & 64) != 0 ? state.scheduledTime : scheduledTime;
        int newMaxParticipants = (mask & 128) != 0 ? state.maxParticipants : maxParticipants;
        boolean newIsSubmitting = (mask & 256) != 0 ? state.isSubmitting : isSubmitting;
        String newTitleError = (mask & 512) != 0 ? state.titleError : titleError;
        String newLocationError = (mask & 1024) != 0 ? state.locationError : null;
        String newTimeError = (mask & 2048) != 0 ? state.timeError : timeError;
        Long newPresetGroupId = (mask & 4096) != 0 ? state.presetGroupId : presetGroupId;
        String newSelectedGroupName = (mask & 8192) != 0 ? state.selectedGroupName : selectedGroupName;
        List newSelectedFriendIds = (mask & 16384) != 0 ? state.selectedFriendIds : selectedFriendIds;
        List newSelectedFriendNames = (32768 & mask) != 0 ? state.selectedFriendNames : selectedFriendNames;
        int newMaxMonthlyParties = (65536 & mask) != 0 ? state.maxMonthlyParties : maxMonthlyParties;
        int newInviteMode = (mask & 131072) != 0 ? state.inviteMode : inviteMode;
        // Dereferences state, so a null state throws NullPointerException even when mask is 0 and
        // no field of it was read.
        state.getClass();
        // The merged values get the same null checks as the constructor, so a cleared bit paired
        // with a null argument for a non-null field reaches ChatUtils.checkParameterNotNull here.
        ChatUtils.checkParameterNotNull(newTitle, "title");
        ChatUtils.checkParameterNotNull(newDescription, "description");
        ChatUtils.checkParameterNotNull(newLocationName, "locationName");
        ChatUtils.checkParameterNotNull(newLocationAddress, "locationAddress");
        ChatUtils.checkParameterNotNull(newSelectedGroupName, "selectedGroupName");
        ChatUtils.checkParameterNotNull(newSelectedFriendIds, "selectedFriendIds");
        ChatUtils.checkParameterNotNull(newSelectedFriendNames, "selectedFriendNames");
        return new CreatePartyUiState(newTitle, newDescription, newLocationName, newLocationAddress, newLatitude, newLongitude, newScheduledTime, newMaxParticipants, newIsSubmitting, newTitleError, newLocationError, newTimeError, newPresetGroupId, newSelectedGroupName, newSelectedFriendIds, newSelectedFriendNames, newMaxMonthlyParties, newInviteMode);
    }

    /**
     * Stops at the first field that differs. The ints and the boolean compare with ==, every boxed
     * or reference field goes through ChatUtils.areEqual, and all eighteen fields take part.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreatePartyUiState)) {
            return false;
        }
        CreatePartyUiState createPartyUiState = (CreatePartyUiState) other;
        if (!ChatUtils.areEqual(this.title, createPartyUiState.title)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.description, createPartyUiState.description)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.locationName, createPartyUiState.locationName)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.locationAddress, createPartyUiState.locationAddress)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.latitude, createPartyUiState.latitude)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.longitude, createPartyUiState.longitude)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.scheduledTime, createPartyUiState.scheduledTime)) {
            return false;
        }
        if (this.maxParticipants != createPartyUiState.maxParticipants) {
            return false;
        }
        if (this.isSubmitting != createPartyUiState.isSubmitting) {
            return false;
        }
        if (!ChatUtils.areEqual(this.titleError, createPartyUiState.titleError)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.locationError, createPartyUiState.locationError)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.timeError, createPartyUiState.timeError)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.presetGroupId, createPartyUiState.presetGroupId)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.selectedGroupName, createPartyUiState.selectedGroupName)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.selectedFriendIds, createPartyUiState.selectedFriendIds)) {
            return false;
        }
        // Once the friend names match, the result rests on the two trailing ints alone.
        if (ChatUtils.areEqual(this.selectedFriendNames, createPartyUiState.selectedFriendNames)) {
            return this.maxMonthlyParties == createPartyUiState.maxMonthlyParties && this.inviteMode == createPartyUiState.inviteMode;
        }
        return false;
    }

    /**
     * Folds the same eighteen fields as equals in declaration order, multiplying by 31 between
     * steps. Nullable fields add 0 when null, and inviteMode is added last without a final
     * multiply.
     */
    public final int hashCode() {
        int withDescription = ComposeNodeHelper.hashWithString(this.description, this.title.hashCode() * 31, 31);
        int withAddress = ComposeNodeHelper.hashWithString(this.locationAddress, ComposeNodeHelper.hashWithString(this.locationName, withDescription, 31), 31);
        Double latitude = this.latitude;
        // For example, withAddress 2 and a null latitude give (2 + 0) * 31 = 62, so an absent
        // value still moves the hash.
        int withLatitude = (withAddress + (latitude == null ? 0 : latitude.hashCode())) * 31;
        Double longitude = this.longitude;
        int withLongitude = (withLatitude + (longitude == null ? 0 : longitude.hashCode())) * 31;
        Long time = this.scheduledTime;
        // maxParticipants and then isSubmitting are folded in through the ComposeNodeHelper
        // helpers right after scheduledTime, keeping declaration order.
        int withSubmitting = ComposeNodeHelper.hashWithBoolean(this.isSubmitting, ComposeNodeHelper.hashWithInt(this.maxParticipants, (withLongitude + (time == null ? 0 : time.hashCode())) * 31, 31), 31);
        String titleError = this.titleError;
        int withTitleError = (withSubmitting + (titleError == null ? 0 : titleError.hashCode())) * 31;
        String locationError = this.locationError;
        int withLocationError = (withTitleError + (locationError == null ? 0 : locationError.hashCode())) * 31;
        String timeError = this.timeError;
        int withTimeError = (withLocationError + (timeError == null ? 0 : timeError.hashCode())) * 31;
        Long groupId = this.presetGroupId;
        // presetGroupId, selectedGroupName, both lists and maxMonthlyParties are nested inside
        // out, so the innermost call handles the earliest field.
        return Integer.hashCode(this.inviteMode) + ComposeNodeHelper.hashWithInt(this.maxMonthlyParties, ComposeNodeHelper.hashWithList(this.selectedFriendNames, ComposeNodeHelper.hashWithList(this.selectedFriendIds, ComposeNodeHelper.hashWithString(this.selectedGroupName, (withTimeError + (groupId != null ? groupId.hashCode() : 0)) * 31, 31), 31), 31), 31);
    }

    /**
     * Writes every field in declaration order as name=value, free text and coordinates included.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("CreatePartyUiState(title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", locationName=");
        sb.append(this.locationName);
        sb.append(", locationAddress=");
        sb.append(this.locationAddress);
        sb.append(", latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(", scheduledTime=");
        sb.append(this.scheduledTime);
        sb.append(", maxParticipants=");
        sb.append(this.maxParticipants);
        sb.append(", isSubmitting=");
        sb.append(this.isSubmitting);
        sb.append(", titleError=");
        sb.append(this.titleError);
        sb.append(", locationError=");
        sb.append(this.locationError);
        sb.append(", timeError=");
        sb.append(this.timeError);
        sb.append(", presetGroupId=");
        sb.append(this.presetGroupId);
        sb.append(", selectedGroupName=");
        sb.append(this.selectedGroupName);
        sb.append(", selectedFriendIds=");
        sb.append(this.selectedFriendIds);
        sb.append(", selectedFriendNames=");
        sb.append(this.selectedFriendNames);
        sb.append(", maxMonthlyParties=");
        sb.append(this.maxMonthlyParties);
        sb.append(", inviteMode=");
        return StringFormatter.appendAndBuild(sb, this.inviteMode, ")");
    }
}
