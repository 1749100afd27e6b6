/*
 * Immutable four-field UI state. It is changed only by building a new copy with selected fields
 * replaced, and it is compared by value, which the MutableStateFlow updated in AvatarErrorHandler
 * relies on.
 */
package app.avatar;

import app.chat.ChatUtils;

public final class AvatarUiState {
    public final boolean isTakingPhoto;
    public final boolean isUploading;
    public final float uploadProgress;

    public final String capturedPhotoPath;

    public AvatarUiState(boolean isTakingPhoto, String capturedPhotoPath, boolean isUploading, float uploadProgress) {
        this.isTakingPhoto = isTakingPhoto;
        this.capturedPhotoPath = capturedPhotoPath;
        this.isUploading = isUploading;
        this.uploadProgress = uploadProgress;
    }

    /**
     * A set mask bit keeps the old field instead of the argument: 1 isTakingPhoto, 2
     * capturedPhotoPath, 4 isUploading, 8 uploadProgress. Example: mask 14 (2+4+8) with false
     * replaces only isTakingPhoto; mask 0 uses all four arguments.
     */
    public static AvatarUiState copy(AvatarUiState avatarUiState, boolean isTakingPhoto, String capturedPhotoPath, boolean isUploading, float uploadProgress, int mask) {
        if ((mask & 1) != 0) {
            isTakingPhoto = avatarUiState.isTakingPhoto;
        }
        boolean newIsTakingPhoto = isTakingPhoto;
        if ((mask & 2) != 0) {
            capturedPhotoPath = avatarUiState.capturedPhotoPath;
        }
        String newCapturedPhotoPath = capturedPhotoPath;
        if ((mask & 4) != 0) {
            isUploading = avatarUiState.isUploading;
        }
        boolean newIsUploading = isUploading;
        if ((mask & 8) != 0) {
            uploadProgress = avatarUiState.uploadProgress;
        }
        // Throws NullPointerException for a null source state, even when mask 0 read nothing from
        // it.
        avatarUiState.getClass();
        return new AvatarUiState(newIsTakingPhoto, newCapturedPhotoPath, newIsUploading, uploadProgress);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AvatarUiState)) {
            return false;
        }
        AvatarUiState avatarUiState = (AvatarUiState) obj;
        if (this.isTakingPhoto != avatarUiState.isTakingPhoto) {
            return false;
        }
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, matching Float.hashCode
        // so that equal states hash alike.
        return ChatUtils.areEqual(this.capturedPhotoPath, avatarUiState.capturedPhotoPath) && this.isUploading == avatarUiState.isUploading && Float.compare(this.uploadProgress, avatarUiState.uploadProgress) == 0;
    }

    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31; a null path contributes 0.
        return Float.hashCode(this.uploadProgress) + (((((Boolean.hashCode(this.isTakingPhoto) * 31) + (this.capturedPhotoPath == null ? 0 : this.capturedPhotoPath.hashCode())) * 31) + Boolean.hashCode(this.isUploading)) * 31);
    }

    public final String toString() {
        return "AvatarUiState(isTakingPhoto=" + this.isTakingPhoto + ", capturedPhotoPath=" + this.capturedPhotoPath + ", isUploading=" + this.isUploading + ", uploadProgress=" + this.uploadProgress + ")";
    }
}
