/*
 * Base for single-character tests: subclasses supply matches, and indexIn scans forward from a
 * start index for the first matching character, returning -1 when none matches.
 */
package text.matcher;

import app.compose.scope.PermissionUtils;

public abstract class CharMatcher implements Predicate {
    @Override
    public final boolean apply(Object obj) {
        // Because of the cast and unboxing, a non-Character throws ClassCastException and null
        // throws NullPointerException.
        return matches((Character) obj);
    }

    public int indexIn(int i, CharSequence charSequence) {
        int length = charSequence.length();
        PermissionUtils.checkPositionIndex(i, length);
        while (i < length) {
            if (matches(charSequence.charAt(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public abstract boolean matches(char c);
}
