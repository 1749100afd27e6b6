/*
 * A matcher that accepts no character; Splitter uses the shared NONE instance as its default
 * trimmer, so trimming strips nothing.
 */
package text.matcher;

import app.compose.scope.PermissionUtils;

public final class NoneMatcher extends FastMatcher {
    public static final NoneMatcher NONE = new NoneMatcher();

    @Override
    public final int indexIn(int i, CharSequence charSequence) {
        PermissionUtils.checkPositionIndex(i, charSequence.length());
        return -1;
    }

    @Override
    public final boolean matches(char c) {
        return false;
    }
}
