/*
 * Data-free UiAction used through INSTANCE. Equality depends on the type alone, and the hash is a
 * fixed constant.
 */
package app.social.ui;

public final class SendSuccessState extends UiAction {    public static final SendSuccessState INSTANCE = new SendSuccessState();
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any SendSuccessState matches, and no other UiAction does.
        if (!(obj instanceof SendSuccessState)) {
            return false;
        }
        SendSuccessState sendSuccessState = (SendSuccessState) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1868526871;
    }

    @Override
    public final String toString() {
        return "SendSuccess";
    }
}
