/*
 * Builds strings of the form className{name=value, ...} from a chain of ActivityComponentBuilder2
 * nodes that starts after an empty head node and ends at tail.
 */
package text.matcher;

import connection.ActivityComponentBuilder2;

import java.util.Arrays;

public final class ToStringHelper {
    public final String className;
    public final ActivityComponentBuilder2 head;
    public ActivityComponentBuilder2 tail;

    public ToStringHelper(String className) {
        // head and tail start as the same sentinel node, so a helper with no entries prints
        // className{}.
        ActivityComponentBuilder2 activityComponentBuilder2 = new ActivityComponentBuilder2();
        this.head = activityComponentBuilder2;
        this.tail = activityComponentBuilder2;
        this.className = className;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(32);
        stringBuilder.append(this.className).append('{');
        ActivityComponentBuilder2 activityComponentBuilder2 = (ActivityComponentBuilder2) this.head.next;
        String toStringValueSeparator = "";
        while (true) {
            Object obj;
            if (activityComponentBuilder2 != null) {
                obj = activityComponentBuilder2.value;
                stringBuilder.append(toStringValueSeparator);
                // A null name prints just the value, and a null value prints as null.
                String str = (String) activityComponentBuilder2.name;
                if (str != null) {
                    stringBuilder.append(str).append('=');
                }
                if (obj == null || !obj.getClass().isArray()) {
                    stringBuilder.append(obj);
                } else {
                    // Arrays are wrapped in a one-element array for deepToString and the outer
                    // brackets are cut off, so an int array holding 1 and 2 prints [1, 2] and
                    // nested arrays print their contents.
                    Object[] objArr = new Object[1];
                    objArr[0] = obj;
                    String deepToString = Arrays.deepToString(objArr);
                    stringBuilder.append(deepToString, 1, deepToString.length() - 1);
                }
                ActivityComponentBuilder2 activityComponentBuilder22 = (ActivityComponentBuilder2) activityComponentBuilder2.next;
                toStringValueSeparator = ", ";
                activityComponentBuilder2 = activityComponentBuilder22;
            } else {
                return stringBuilder.append('}').toString();
            }
        }
    }
}
