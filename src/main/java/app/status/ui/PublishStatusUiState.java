/*
 * Immutable state of a status publishing form: the chosen photos, the text, the coordinates and
 * location name, visibility, expiry hours and drunk level, progress flags, the audit outcome and
 * the id of the published status. Fields are final, so an update builds a new instance, and
 * copy$default keeps every field whose mask bit is set. getCanPublish works out from the photos
 * and the publishing flag whether publishing may start. equals, hashCode and toString each cover
 * all seventeen fields.
 */
package app.status.ui;

import hashing.HashHelper;
import intrinsics.Intrinsics;

import java.util.Collection;
import java.util.List;

public final class PublishStatusUiState {
    /**
     * Must not be null. equals compares it with ==, so two states match only when they hold the
     * same AuditStatus object.
     */
    public final AuditStatus auditState;
    /**
     * May be null; hashCode counts null as 0.
     */
    public final String auditRejectReason;
    public final String content;
    /**
     * This class enforces no range on drunkLevel or expireHours, so any int is stored as given.
     */
    public final int drunkLevel;
    public final int expireHours;
    public final boolean hideLocation;
    public final boolean isLoadingLocation;
    public final boolean isLocationNameEdited;
    public final boolean isPublishing;
    public final boolean isRealNameVerified;
    /**
     * Latitude and longitude are boxed and may each be null on their own; nothing here requires
     * both or neither.
     */
    public final Double latitude;
    public final String locationName;
    public final Double longitude;
    /**
     * May be null; hashCode adds 0 for null.
     */
    public final Long publishedStatusId;
    /**
     * An empty list makes getCanPublish return false.
     */
    public final List selectedPhotos;
    public final boolean showAuditDialog;
    /**
     * Stored as a plain int; this class neither maps it to the Visibility enum nor limits its
     * range.
     */
    public final int visibility;

    public PublishStatusUiState(List selectedPhotos, String content, Double latitude, Double longitude, String locationName, int visibility, int expireHours, boolean hideLocation, int drunkLevel, boolean isLocationNameEdited, boolean isLoadingLocation, boolean isPublishing, boolean isRealNameVerified, boolean showAuditDialog, AuditStatus auditState, String auditRejectReason, Long publishedStatusId) {
        // The photos, text, location name and audit state go through checkNotNullParameter before
        // any field is assigned.
        Intrinsics.checkNotNullParameter(selectedPhotos, "selectedPhotos");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        Intrinsics.checkNotNullParameter(auditState, "auditState");
        this.selectedPhotos = selectedPhotos;
        this.content = content;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationName = locationName;
        this.visibility = visibility;
        this.expireHours = expireHours;
        this.hideLocation = hideLocation;
        this.drunkLevel = drunkLevel;
        this.isLocationNameEdited = isLocationNameEdited;
        this.isLoadingLocation = isLoadingLocation;
        this.isPublishing = isPublishing;
        this.isRealNameVerified = isRealNameVerified;
        this.showAuditDialog = showAuditDialog;
        this.auditState = auditState;
        this.auditRejectReason = auditRejectReason;
        this.publishedStatusId = publishedStatusId;
    }

    // Copies the state; every field whose bit is set in mask is taken from the source instead of the argument.
    public static PublishStatusUiState copy$default(PublishStatusUiState publishStatusUiState, List list, String str, Double latitude, Double longitude, String str2, int visibility, int expireHours, boolean hideLocation, int drunkLevel, boolean isLocationNameEdited, boolean isLoadingLocation, boolean isPublishing, boolean isRealNameVerified, boolean showAuditDialog, AuditStatus auditStatus, String str3, Long l, int mask) {
        // The bits follow constructor order, from 1 for selectedPhotos up to 65536 for
        // publishedStatusId. Example: mask 65535 sets bits 1 through 32768, which keeps the first
        // sixteen fields from the source and takes publishedStatusId from the argument l.
        List selectedPhotos = (mask & 1) != 0 ? publishStatusUiState.selectedPhotos : list;
        String content = (mask & 2) != 0 ? publishStatusUiState.content : str;
        Double newLatitude = (mask & 4) != 0 ? publishStatusUiState.latitude : latitude;
        Double newLongitude = (mask & 8) != 0 ? publishStatusUiState.longitude : longitude;
        String locationName = (mask & 16) != 0 ? publishStatusUiState.locationName : str2;
        int newVisibility = (mask & 32) != 0 ? publishStatusUiState.visibility : visibility;
        int newExpireHours = (mask & 64) != 0 ? publishStatusUiState.expireHours : expireHours;
        boolean newHideLocation = (mask & 128) != 0 ? publishStatusUiState.hideLocation : hideLocation;
        int newDrunkLevel = (mask & 256) != 0 ? publishStatusUiState.drunkLevel : drunkLevel;
        boolean newIsLocationNameEdited = (mask & 512) != 0 ? publishStatusUiState.isLocationNameEdited : isLocationNameEdited;
        boolean newIsLoadingLocation = (mask & 1024) != 0 ? publishStatusUiState.isLoadingLocation : isLoadingLocation;
        boolean newIsPublishing = (mask & 2048) != 0 ? publishStatusUiState.isPublishing : isPublishing;
        boolean newIsRealNameVerified = (mask & 4096) != 0 ? publishStatusUiState.isRealNameVerified : isRealNameVerified;
        boolean newShowAuditDialog = (mask & 8192) != 0 ? publishStatusUiState.showAuditDialog : showAuditDialog;
        AuditStatus auditState = (mask & 16384) != 0 ? publishStatusUiState.auditState : auditStatus;
        String auditRejectReason = (mask & 32768) != 0 ? publishStatusUiState.auditRejectReason : str3;
        Long publishedStatusId = (mask & 65536) != 0 ? publishStatusUiState.publishedStatusId : l;
        // The checks run on the merged values, so a null argument is accepted whenever its mask
        // bit selects the source value.
        Intrinsics.checkNotNullParameter(selectedPhotos, "selectedPhotos");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        Intrinsics.checkNotNullParameter(auditState, "auditState");
        return new PublishStatusUiState(selectedPhotos, content, newLatitude, newLongitude, locationName, newVisibility, newExpireHours, newHideLocation, newDrunkLevel, newIsLocationNameEdited, newIsLoadingLocation, newIsPublishing, newIsRealNameVerified, newShowAuditDialog, auditState, auditRejectReason, publishedStatusId);
    }

    /**
     * True only when at least one photo is chosen and no publish is running. For example, two
     * photos with isPublishing false give true, while zero photos give false whatever the flag.
     * Text, location and verification play no part.
     */
    public final boolean getCanPublish() {
        return !((Collection) this.selectedPhotos).isEmpty() && !this.isPublishing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PublishStatusUiState)) {
            return false;
        }
        PublishStatusUiState publishStatusUiState = (PublishStatusUiState) obj;
        // All seventeen fields must match: auditState by ==, the other references through
        // areEqual, and the primitives by value.
        return Intrinsics.areEqual(this.selectedPhotos, publishStatusUiState.selectedPhotos) && Intrinsics.areEqual(this.content, publishStatusUiState.content) && Intrinsics.areEqual(this.latitude, publishStatusUiState.latitude) && Intrinsics.areEqual(this.longitude, publishStatusUiState.longitude) && Intrinsics.areEqual(this.locationName, publishStatusUiState.locationName) && this.visibility == publishStatusUiState.visibility && this.expireHours == publishStatusUiState.expireHours && this.hideLocation == publishStatusUiState.hideLocation && this.drunkLevel == publishStatusUiState.drunkLevel && this.isLocationNameEdited == publishStatusUiState.isLocationNameEdited && this.isLoadingLocation == publishStatusUiState.isLoadingLocation && this.isPublishing == publishStatusUiState.isPublishing && this.isRealNameVerified == publishStatusUiState.isRealNameVerified && this.showAuditDialog == publishStatusUiState.showAuditDialog && this.auditState == publishStatusUiState.auditState && Intrinsics.areEqual(this.auditRejectReason, publishStatusUiState.auditRejectReason) && Intrinsics.areEqual(this.publishedStatusId, publishStatusUiState.publishedStatusId);
    }

    @Override
    public final int hashCode() {
        // Starts from selectedPhotos' hash times 31; the remaining fields then join in constructor
        // order.
        int hash = androidx.compose.foundation.layout.a_2.g(this.content, this.selectedPhotos.hashCode() * 31, 31);
        Double lat = this.latitude;
        // A null latitude, longitude, reject reason or id contributes 0.
        hash = (hash + (lat == null ? 0 : lat.hashCode())) * 31;
        Double lon = this.longitude;
        hash = (hash + (lon == null ? 0 : lon.hashCode())) * 31;
        hash = androidx.compose.foundation.layout.a_2.g(this.locationName, hash, 31);
        hash = HashHelper.hashInt(this.visibility, hash, 31);
        hash = HashHelper.hashInt(this.expireHours, hash, 31);
        hash = HashHelper.hashBoolean(this.hideLocation, hash, 31);
        hash = HashHelper.hashInt(this.drunkLevel, hash, 31);
        hash = HashHelper.hashBoolean(this.isLocationNameEdited, hash, 31);
        hash = HashHelper.hashBoolean(this.isLoadingLocation, hash, 31);
        hash = HashHelper.hashBoolean(this.isPublishing, hash, 31);
        hash = HashHelper.hashBoolean(this.isRealNameVerified, hash, 31);
        hash = HashHelper.hashBoolean(this.showAuditDialog, hash, 31);
        // auditState can never be null here, so its hashCode is called directly.
        hash = (this.auditState.hashCode() + hash) * 31;
        String str = this.auditRejectReason;
        hash = (hash + (str == null ? 0 : str.hashCode())) * 31;
        Long l = this.publishedStatusId;
        // publishedStatusId is added last, with no multiply after it.
        return hash + (l != null ? l.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints all seventeen fields in constructor order, including the full text and the photo
        // list.
        return "PublishStatusUiState(selectedPhotos=" + this.selectedPhotos + ", content=" + this.content + ", latitude=" + this.latitude + ", longitude=" + this.longitude
                + ", locationName=" + this.locationName + ", visibility=" + this.visibility + ", expireHours=" + this.expireHours + ", hideLocation=" + this.hideLocation
                + ", drunkLevel=" + this.drunkLevel + ", isLocationNameEdited=" + this.isLocationNameEdited + ", isLoadingLocation=" + this.isLoadingLocation + ", isPublishing="
                + this.isPublishing + ", isRealNameVerified=" + this.isRealNameVerified + ", showAuditDialog=" + this.showAuditDialog + ", auditState=" + this.auditState
                + ", auditRejectReason=" + this.auditRejectReason + ", publishedStatusId=" + this.publishedStatusId + ")";
    }
}
