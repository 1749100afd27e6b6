package app.avatar;

/**
 * A one-off event of the avatar screens (UploadSuccess, ShowError, PhotoCaptured, RetakePhoto,
 * ShowVipUpgrade), shown by the setup screen's snackbar.
 */
public abstract class AvatarEvent {
}
