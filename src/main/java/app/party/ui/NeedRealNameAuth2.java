/*
 * Singleton UI event with no data: equals accepts any instance of this class, and hashCode returns
 * a fixed constant, so equal objects always hash alike.
 */
package app.party.ui;

public final class NeedRealNameAuth2 extends PartyUiEvent {
    public static final NeedRealNameAuth2 INSTANCE = new NeedRealNameAuth2();

    public final boolean equals(final Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof NeedRealNameAuth2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 937980768;
    }

    @Override
    public final String toString() {
        return "NeedRealNameAuth";
    }
}
