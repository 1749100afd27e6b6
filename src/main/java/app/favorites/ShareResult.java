package app.favorites;

/** What sharing a place ends in (written from its subclasses ShareSuccess and ShowError, and ShareResultToast that reads it). */
public abstract class ShareResult {
}
