/*
 * Finds a system emoji font provider and reads emoji metadata from a font file. createEmojiConfig
 * scans activities answering the load-emoji-font intent and wraps a font request for the chosen
 * provider in a FontRequestConfig, or returns null. loadConsistencySet fetches a platform set of
 * int arrays by reflection, falling back to an empty set. readMetadata walks the OpenType table
 * directory to the meta table's emoji entry and returns a MetadataTable positioned at that entry's
 * root.
 */
package app.coroutine.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.util.Log;

import emoji.FontRequestConfig;
import emoji.FontRequestLoader;
import emojisupport.EmojiLoaderSupport;
import fonts.FontProviderRequest;
import metadata.MetadataTable;
import providers.ProviderQueryHelper;
import validation.NullChecks;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public abstract class EmojiConfigFactory {
    public static FontRequestConfig createEmojiConfig(final Context context) {
        final EmojiLoaderSupport support = new EmojiLoaderSupport();
        final PackageManager packageManager = context.getPackageManager();
        NullChecks.requireNonNull((Object) packageManager, (Object) "Package manager required to locate emoji font provider");
        // The ProviderQueryHelper held in support.source runs the query; matches are checked in
        // the order it returns them.
        final Iterator iterator = ((ProviderQueryHelper) support.source).queryActivities(packageManager, new Intent("androidx.content.action.LOAD_EMOJI_FONT")).iterator();
        ProviderInfo providerInfo = null;
        // Only a provider belonging to a system app is accepted.
        while (iterator.hasNext()) {
            final ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            final ProviderInfo candidate = ((ProviderQueryHelper) support.source).getProviderInfoLegacy(resolveInfo);
            if (candidate != null) {
                final ApplicationInfo applicationInfo = candidate.applicationInfo;
                // 0x1 is ApplicationInfo.FLAG_SYSTEM; breaking at the first match means query
                // order decides among several system providers.
                if (applicationInfo != null && (applicationInfo.flags & 0x1) == 0x1) {
                    providerInfo = candidate;
                    break;
                }
            }
        }
        FontProviderRequest request = null;
        if (providerInfo != null) {
            try {
                // Only NameNotFoundException is caught; it is logged via Log.wtf and leaves
                // request null, so the method returns null.
                request = support.fontRequestFor(providerInfo, packageManager);
            } catch (final PackageManager.NameNotFoundException ex) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", (Throwable) ex);
            }
        }
        if (request != null) {
            return new FontRequestConfig(new FontRequestLoader(context, request));
        }
        return null;
    }

    /**
     * Returns the platform set only when android.text.EmojiConsistency exists, the call returns
     * non-null and every element is an int[]; in every other case it returns an empty immutable
     * set.
     */
    public static Set loadConsistencySet() {
        try {
            // The static method is invoked with no arguments and a null receiver; a missing class
            // or method throws and is caught below.
            final Object invoke = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", new Class[0]).invoke(null, new Object[0]);
            if (invoke == null) {
                return Collections.emptySet();
            }
            final Set set = (Set) invoke;
            for (final Object next : set) {
                if (!(next instanceof int[])) {
                    return Collections.emptySet();
                }
            }
            return (Set) invoke;
        } catch (final Throwable t) {
            return Collections.emptySet();
        }
    }

    public static MetadataTable readMetadata(final MappedByteBuffer mappedByteBuffer) throws IOException {
        // A duplicate shares the mapped bytes but has its own position and byte order, so the
        // caller's buffer is left as passed.
        final ByteBuffer duplicate = mappedByteBuffer.duplicate();
        final EmojiLoaderSupport reader = new EmojiLoaderSupport(duplicate);
        reader.skip(4);
        // The table count is an unsigned 16-bit value; more than 100 tables ends in IOException.
        final int n = ((ByteBuffer) reader.source).getShort() & 0xFFFF;
        if (n <= 100) {
            reader.skip(6);
            long n2 = -1L;
            // Each 16-byte record is read as tag, 4 skipped bytes, offset and 4 skipped bytes; n2
            // stays -1 unless the meta tag is found.
            for (int i = 0; i < n; ++i) {
                final int int1 = ((ByteBuffer) reader.source).getInt();
                reader.skip(4);
                final long u = reader.readUnsignedInt();
                reader.skip(4);
                // "meta" table tag
                if (1835365473 == int1) {
                    n2 = u;
                    break;
                }
            }
            if (n2 != -1L) {
                // Moves from the current position to the meta table; for example, after three
                // records the position is 12 + 48 = 60, so an offset of 300 skips 240 bytes.
                reader.skip((int) (n2 - ((ByteBuffer) reader.source).position()));
                // Skips the meta table's 12-byte header to reach its 32-bit data-map count.
                reader.skip(12);
                for (long u2 = reader.readUnsignedInt(), n3 = 0L; n3 < u2; ++n3) {
                    final int int2 = ((ByteBuffer) reader.source).getInt();
                    // The offset is relative to the meta table, so the buffer is placed at u3 +
                    // n2; for example, 40 past a table at 300 gives 340. The length after it is
                    // read only to advance.
                    final long u3 = reader.readUnsignedInt();
                    reader.readUnsignedInt();
                    // "Emji" or "emji" metadata tags
                    if (1164798569 == int2 || 1701669481 == int2) {
                        ((Buffer) duplicate).position((int) (u3 + n2));
                        final MetadataTable table = new MetadataTable();
                        // The emoji metadata is little-endian, unlike the big-endian font tables
                        // read so far.
                        duplicate.order(ByteOrder.LITTLE_ENDIAN);
                        // Absolute reads leave the position unchanged; this int is an offset from
                        // here to the root table.
                        final int offset = duplicate.getInt(duplicate.position());
                        final int position = duplicate.position() + offset;
                        table.buffer = duplicate;
                        table.position = position;
                        // The int stored at the root is subtracted from the root position to find
                        // its vtable; for example, root 360 holding 8 gives vtableStart 352.
                        final int vtableStart = table.vtableStart = position - duplicate.getInt(position);
                        table.vtableSize = table.buffer.getShort(vtableStart);
                        return table;
                    }
                }
            }
            throw new IOException("Cannot read metadata.");
        }
        throw new IOException("Cannot read metadata.");
    }
}
