package app.party.ui;

/**
 * Asks the create screen to clear its form (CreatePartyStateObserver's RestoreData). Carries no
 * data; the shared INSTANCE stands for every occurrence.
 */
public final class RestoreData extends PartyUiBase {
    public static final RestoreData INSTANCE = new RestoreData();
}
