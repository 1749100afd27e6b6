package app.party.ui;

/**
 * Carries no data, so one shared INSTANCE serves every use.
 */
public final class NavigateUp extends PartyEffect {
    public static final NavigateUp INSTANCE = new NavigateUp();
}
