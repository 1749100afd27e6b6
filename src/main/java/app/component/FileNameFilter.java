/*
 * FileFilter whose rule depends on an integer mode fixed at construction. It picks either text
 * files or temporary APK files out of a directory listing.
 */
package app.component;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileFilter;

public final class FileNameFilter implements FileFilter {

    public final int mode;

    public FileNameFilter(final int mode) {
        this.mode = mode;
    }

    // Mode 0 accepts ".txt" files; any other mode accepts leftover temporary APK files.
    @Override
    public final boolean accept(final File file) {
        boolean accepted;
        switch (mode) {
            case 0:
                final String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // The match is case-sensitive (ignoreCase is false), so a name such as "LOG.TXT"
                // is rejected. No isFile check is made in this mode, so a directory whose name
                // ends in ".txt" is accepted.
                accepted = StringsKt.endsWith(name, ".txt", false);
                break;
            default:
                accepted = false;
                // Only regular files pass, and both the prefix and the suffix are matched
                // case-sensitively. For example, the fixed prefix followed by "1.apk.tmp" passes,
                // while the same name ending in ".apk", or a directory with that name, does not.
                if (file.isFile()) {
                    final String name2 = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                    if (StringsKt.startsWith(name2, "alderex-", false)) {
                        final String name3 = file.getName();
                        Intrinsics.checkNotNullExpressionValue(name3, "getName(...)");
                        if (StringsKt.endsWith(name3, ".apk.tmp", false)) {
                            accepted = true;
                        }
                    }
                }
                break;
        }
        return accepted;
    }
}
