package app.party.ui

/** What ViewModelActionLambda's kind 15 hands the photo launcher: the gallery's image type, as the publish form's launcher takes it. */
internal object AppResources {
    fun checkNotificationPermission() = "image/*"
}
