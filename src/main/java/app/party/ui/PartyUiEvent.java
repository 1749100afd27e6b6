/*
 * Empty base for UI events such as ErrorMessage, ShowMessageState and NavigateToPartyDetail.
 */
package app.party.ui;

public abstract class PartyUiEvent {
}
