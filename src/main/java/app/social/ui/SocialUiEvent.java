package app.social.ui;

/** A one-time event of the friend detail screen, handled by UiEventCollector. */
public abstract class SocialUiEvent {
}
