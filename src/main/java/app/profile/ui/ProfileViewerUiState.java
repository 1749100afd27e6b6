/*
 * Immutable snapshot with a loading flag, a non-null list, an empty flag, an optional error
 * string, two ints and a dialog flag. Equality compares all seven fields, with the list compared
 * as a whole. copy$default builds a changed snapshot from a bit mask, and ProfileViewerCollector
 * derives new snapshots through copy.
 */
package app.profile.ui;

import java.util.List;

public final class ProfileViewerUiState {
    public final String error;
    public final int currentVipLevel;
    public final boolean isEmpty;
    public final boolean isLoading;
    public final boolean showUpgradeDialog;
    /**
     * Raw List, so the element type is not fixed by this class.
     */
    public final List viewers;
    public final int viewWindowHours;

    /**
     * isEmpty is stored as passed, not derived from the list, so a caller can set it out of step
     * with viewers.
     */
    public ProfileViewerUiState(boolean z, List list, boolean z2, String str, int i, int i2, boolean z3) {
        ab.p3_2.p(list, "viewers");
        this.isLoading = z;
        this.viewers = list;
        this.isEmpty = z2;
        this.error = str;
        this.currentVipLevel = i;
        this.viewWindowHours = i2;
        this.showUpgradeDialog = z3;
    }

    /**
     * Each set bit in mask i3 keeps the existing field: 1 isLoading, 2 viewers, 4 isEmpty, 8
     * error, 16 currentVipLevel, 32 viewWindowHours, 64 showUpgradeDialog. Example: mask 126 (all
     * bits but 1) with z = false returns the same snapshot with only isLoading set to false.
     */
    public static ProfileViewerUiState copy$default(ProfileViewerUiState profileViewerUiState, boolean z, List list, boolean z2, String str, int i, int i2, boolean z3, int i3) {
        if ((i3 & 1) != 0) {
            z = profileViewerUiState.isLoading;
        }
        if ((i3 & 2) != 0) {
            list = profileViewerUiState.viewers;
        }
        List list2 = list;
        if ((i3 & 4) != 0) {
            z2 = profileViewerUiState.isEmpty;
        }
        boolean z4 = z2;
        if ((i3 & 8) != 0) {
            str = profileViewerUiState.error;
        }
        String str2 = str;
        if ((i3 & 16) != 0) {
            i = profileViewerUiState.currentVipLevel;
        }
        int i4 = i;
        if ((i3 & 32) != 0) {
            i2 = profileViewerUiState.viewWindowHours;
        }
        int i5 = i2;
        if ((i3 & 64) != 0) {
            z3 = profileViewerUiState.showUpgradeDialog;
        }
        ab.p3_2.p(list2, "viewers");
        return new ProfileViewerUiState(z, list2, z4, str2, i4, i5, z3);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileViewerUiState)) {
            return false;
        }
        ProfileViewerUiState profileViewerUiState = (ProfileViewerUiState) obj;
        return this.isLoading == profileViewerUiState.isLoading && ab.p3_2.h(this.viewers, profileViewerUiState.viewers) && this.isEmpty == profileViewerUiState.isEmpty && ab.p3_2.h(this.error, profileViewerUiState.error) && this.currentVipLevel == profileViewerUiState.currentVipLevel && this.viewWindowHours == profileViewerUiState.viewWindowHours && this.showUpgradeDialog == profileViewerUiState.showUpgradeDialog;
    }

    @Override
    public final int hashCode() {
        // The field order in this hash chain matches the order used in equals and the constructor.
        int iM = a.d_2.h(this.isEmpty, androidx.compose.foundation.layout.a_2.h(this.viewers, Boolean.hashCode(this.isLoading) * 31, 31), 31);
        String str = this.error;
        // A null error contributes 0 at its position in the chain, so error-free snapshots still
        // hash.
        return Boolean.hashCode(this.showUpgradeDialog) + a.d_2.e(this.viewWindowHours, a.d_2.e(this.currentVipLevel, (iM + (str == null ? 0 : str.hashCode())) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "ProfileViewerUiState(isLoading=" + this.isLoading + ", viewers=" + this.viewers + ", isEmpty=" + this.isEmpty + ", error=" + this.error + ", currentVipLevel=" + this.currentVipLevel + ", viewWindowHours=" + this.viewWindowHours + ", showUpgradeDialog=" + this.showUpgradeDialog + ")";
    }
}
