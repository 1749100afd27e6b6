package app.party.ui;

/**
 * Base type for effects such as NavigateToCreate, NavigateToDetail and ShowErrorEvent2.
 */
public abstract class PartyEffect {
}
