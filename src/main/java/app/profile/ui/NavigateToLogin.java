/*
 * Stateless ScreenEvent with one shared INSTANCE. equals accepts any NavigateToLogin, so even a
 * separately constructed one compares equal, and hashCode is a fixed constant.
 */
package app.profile.ui;

public final class NavigateToLogin extends ScreenEvent {
    public static final NavigateToLogin INSTANCE = new NavigateToLogin();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NavigateToLogin);
    }

    @Override
    public final int hashCode() {
        return -371159217;
    }

    @Override
    public final String toString() {
        return "NavigateToLogin";
    }
}
