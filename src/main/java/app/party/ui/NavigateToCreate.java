/*
 * A party effect that carries no data; PartyListEvent hands out its single shared INSTANCE.
 */
package app.party.ui;

public final class NavigateToCreate extends PartyEffect {
    public static final NavigateToCreate INSTANCE = new NavigateToCreate();
}
