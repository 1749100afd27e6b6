/*
 * Four drink kinds; constants carry nothing beyond their name and ordinal.
 */
package app.theme;

public enum DrinkType {
    STANDARD,
    BEER,
    BAIJIU,
    WINE;

    DrinkType() {
    }
}
