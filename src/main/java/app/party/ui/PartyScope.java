/*
 * Four scopes; declaration order fixes each ordinal, from PUBLIC at 0 to MINE at 3.
 */
package app.party.ui;

public enum PartyScope {
    PUBLIC,
    FRIENDS,
    NEARBY,
    MINE;
}
