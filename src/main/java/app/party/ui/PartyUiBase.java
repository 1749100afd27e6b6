/*
 * Abstract class with no members, so it adds no state or behaviour.
 */
package app.party.ui;

public abstract class PartyUiBase {
}
