/*
 * Holds one static TaggedLogger, built at class load with the class name as its tag.
 */
package app.coroutine.utils;

import app.logging.TaggedLogger;

public abstract class RemoteModelUtils {
    public static final TaggedLogger logger = new TaggedLogger("RemoteModelUtils", "");
}
