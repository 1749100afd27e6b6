/*
 * Immutable state that holds only whether a friend add is in progress. Equality and the hash code
 * follow that single flag, so any two states with the same flag are equal.
 */
package app.social.ui;

public final class ScanAddFriendUiState {
    public final boolean isAdding;

    public ScanAddFriendUiState(boolean isAdding) {
        this.isAdding = isAdding;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ScanAddFriendUiState) && this.isAdding == ((ScanAddFriendUiState) obj).isAdding;
    }

    public int hashCode() {
        return Boolean.hashCode(this.isAdding);
    }

    public String toString() {
        return "ScanAddFriendUiState(isAdding=" + this.isAdding + ")";
    }
}
