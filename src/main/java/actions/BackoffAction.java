package actions;

import kotlin.jvm.functions.Function2;

/** The two-argument action a BackoffState holds as its scope. */
public interface BackoffAction extends Function2 {
}
