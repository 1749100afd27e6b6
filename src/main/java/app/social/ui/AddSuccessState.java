/*
 * Immutable event that carries an int level and whether a friend was added. Two events are equal
 * when both values match.
 */
package app.social.ui;

public final class AddSuccessState extends ActionEvent {    public final int level;
    public final boolean friendAdded;
    public AddSuccessState(int i, boolean z) {
        this.level = i;
        this.friendAdded = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddSuccessState)) {
            return false;
        }
        AddSuccessState addSuccessState = (AddSuccessState) obj;
        if (this.level != addSuccessState.level) {
            return false;
        }
        // Only another AddSuccessState can match, and only when both level and friendAdded are the
        // same.
        return this.friendAdded == addSuccessState.friendAdded;
    }

    @Override
    public final int hashCode() {
        int i = this.level;
        // The hash is 31 × level plus the flag's hash. For example, level 2 with true gives 62 +
        // 1231 = 1293.
        return Boolean.hashCode(this.friendAdded) + (Integer.hashCode(i) * 31);
    }

    @Override
    public final String toString() {
        return "AddSuccess(level=" + this.level + ", friendAdded=" + this.friendAdded + ")";
    }
}
