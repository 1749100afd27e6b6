/*
 * A stateless ScreenEvent singleton; every AuthSuccess equals any other and shares one fixed hash
 * code.
 */
package app.profile.ui;

public final class AuthSuccess extends ScreenEvent {

    public int hashCode() {
        return 14035295;
    }

    public boolean equals(final Object obj) {
        return this == obj || obj instanceof AuthSuccess;
    }

    public String toString() {
        return "AuthSuccess";
    }

    public static final AuthSuccess INSTANCE = new AuthSuccess();
}
