/*
 * UI event that carries the requested level. Equality and hashing depend only on newLevel, so two
 * requests for the same level compare equal and hash alike.
 */
package app.social.ui;


public final class LevelUpgradeRequested extends SocialUiEvent {
    public final int newLevel;

    public LevelUpgradeRequested(int newLevel) {
        super();
        this.newLevel = newLevel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LevelUpgradeRequested)) {
            return false;
        }
        return this.newLevel == ((LevelUpgradeRequested) obj).newLevel;
    }

    public int hashCode() {
        return Integer.hashCode(this.newLevel);
    }

    public String toString() {
        return "LevelUpgradeRequested(newLevel=" + this.newLevel + ")";
    }
}
