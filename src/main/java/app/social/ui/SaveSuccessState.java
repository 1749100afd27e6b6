/*
 * Data-free ResultState used through INSTANCE. Equality depends on the type alone, and the hash is
 * a fixed constant.
 */
package app.social.ui;

public final class SaveSuccessState extends ResultState {    public static final SaveSuccessState INSTANCE = new SaveSuccessState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Instances of other ResultState classes never match, even those without data.
        if (!(obj instanceof SaveSuccessState)) {
            return false;
        }
        SaveSuccessState saveSuccessState = (SaveSuccessState) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -897746251;
    }

    @Override
    public final String toString() {
        return "SaveSuccess";
    }
}
