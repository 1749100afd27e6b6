/*
 * Groups unrelated helpers behind a numeric classId. The static isNotClassFile checks a path's
 * final name, and buildTrie encodes sorted byte strings as a flat trie of ints in a Buffer. The
 * instance methods branch on classId: the Factory methods work only for id 0 and throw
 * UnsupportedOperationException otherwise, while isAndroidApi29 treats id 2 apart from all others.
 */
package app.net.http2;

import android.os.Build;

import app.chat.ChatUtils;
import app.net.base.Config;
import app.net.base.DefaultHandler;
import app.net.base.Factory;
import app.net.base.Handler;
import app.net.platform.Platform;
import app.net.platform.PlatformSupport;
import app.ui.text.StringUtils;

import java.util.ArrayList;

import okio.Buffer;
import okio.ByteString;
import okio.Path;

public final class PlatformHelper implements Factory {
    // Selects which of the merged behaviours this instance has
    public int classId;

    public PlatformHelper(int classId) {
        this.classId = classId;
    }

    /**
     * Ids outside 1..7 become 0.
     */
    public PlatformHelper(int classId, int unused) {
        this(classId >= 1 && classId <= 7 ? classId : 0);
    }

    // Whether the file name of the path does not end with ".class"
    public static final boolean isNotClassFile(Path path) {
        Path root = ce.f_2.e;
        ByteString slash = ce.c_2.a;
        ByteString bytes = path.bytes;
        int index = ByteString.k(bytes, slash);
        if (index == -1) {
            index = ByteString.k(bytes, ce.c_2.b);
        }
        // If either lookup gives an index, the name is the bytes after it. Otherwise, a two-byte
        // path with a volume letter has an empty name, and any other path uses all its bytes.
        if (index != -1) {
            bytes = ByteString.o(bytes, index + 1, 0, 2);
        } else if (path.volumeLetter() != null && bytes.size() == 2) {
            bytes = ByteString.EMPTY;
        }
        // The comparison ignores case, so "Foo.CLASS" gives false.
        return !StringUtils.endsWith(bytes.utf8(), ".class", true);
    }

    // Writes a trie node for the sorted byte strings in [fromIndex, toIndex) into node
    public static void buildTrie(long nodeOffset, Buffer node, int byteOffset, ArrayList byteStrings, int fromIndex, int toIndex, ArrayList indexes) {
        // The range must be non-empty, and every string in it must be at least byteOffset long.
        if (fromIndex >= toIndex) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        for (int i = fromIndex; i < toIndex; i++) {
            if (((ByteString) byteStrings.get(i)).size() < byteOffset) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }
        ByteString from = (ByteString) byteStrings.get(fromIndex);
        ByteString to = (ByteString) byteStrings.get(toIndex - 1);
        int prefixIndex;
        // A string ending exactly at byteOffset is a prefix of the rest. Its index is stored as
        // prefixIndex and it is excluded from the children.
        if (byteOffset == from.size()) {
            prefixIndex = ((Number) indexes.get(fromIndex)).intValue();
            fromIndex++;
            from = (ByteString) byteStrings.get(fromIndex);
        } else {
            prefixIndex = -1;
        }
        // If the strings differ at byteOffset, a select node is written; otherwise a scan node is
        // written over their common run.
        if (from.getByte(byteOffset) != to.getByte(byteOffset)) {
            int choiceCount = 1;
            for (int i = fromIndex + 1; i < toIndex; i++) {
                if (((ByteString) byteStrings.get(i - 1)).getByte(byteOffset) != ((ByteString) byteStrings.get(i)).getByte(byteOffset)) {
                    choiceCount++;
                }
            }
            long size = node.size;
            long intSize = 4;
            // Offsets count ints. The start is the ints already in node, plus nodeOffset, plus 2
            // header ints, plus one byte and one result per choice. For example, an empty node at
            // offset 0 with 3 choices puts its children at int 8.
            long childNodesOffset = size / intSize + nodeOffset + 2 + choiceCount * 2;
            // Select node layout: choiceCount, prefixIndex, the distinct bytes in order, then one
            // result per byte.
            node.writeInt(choiceCount);
            node.writeInt(prefixIndex);
            for (int i = fromIndex; i < toIndex; i++) {
                byte rangeByte = ((ByteString) byteStrings.get(i)).getByte(byteOffset);
                if (i == fromIndex || rangeByte != ((ByteString) byteStrings.get(i - 1)).getByte(byteOffset)) {
                    node.writeInt(rangeByte & 0xff);
                }
            }
            Buffer childNodes = new Buffer();
            int rangeEnd;
            for (; fromIndex < toIndex; fromIndex = rangeEnd) {
                byte rangeByte = ((ByteString) byteStrings.get(fromIndex)).getByte(byteOffset);
                int i;
                int rangeStart = i = fromIndex + 1;
                while (true) {
                    if (i >= toIndex) {
                        rangeEnd = toIndex;
                        break;
                    }
                    if (rangeByte != ((ByteString) byteStrings.get(i)).getByte(byteOffset)) {
                        rangeEnd = i;
                        break;
                    }
                    i++;
                }
                // A single string ending right after this byte stores its index directly.
                // Otherwise the child node's int offset is written negated.
                if (rangeStart == rangeEnd && byteOffset + 1 == ((ByteString) byteStrings.get(fromIndex)).size()) {
                    node.writeInt(((Number) indexes.get(fromIndex)).intValue());
                } else {
                    // The offset comes from the child buffer's size before this child is appended.
                    node.writeInt((int) (childNodes.size / intSize + childNodesOffset) * -1);
                    buildTrie(childNodesOffset, childNodes, byteOffset + 1, byteStrings, fromIndex, rangeEnd, indexes);
                }
            }
            node.writeAll(childNodes);
        } else {
            int min = Math.min(from.size(), to.size());
            int prefixLength = 0;
            // Since the range is sorted, the common prefix of the first and last strings is shared
            // by all strings between them.
            for (int i = byteOffset; i < min && from.getByte(i) == to.getByte(i); i++) {
                prefixLength++;
            }
            long size = node.size;
            long intSize = 4;
            long childNodesOffset = size / intSize + nodeOffset + 2 + prefixLength + 1L;
            // The negative count marks a scan node. For example, "abc" and "abd" at offset 0 write
            // -2, prefixIndex, 'a', 'b', and then a pointer to a select node at offset 2.
            node.writeInt(-prefixLength);
            node.writeInt(prefixIndex);
            int end = prefixLength + byteOffset;
            for (; byteOffset < end; byteOffset++) {
                node.writeInt(from.getByte(byteOffset) & 0xff);
            }
            if (fromIndex + 1 == toIndex) {
                // A lone string must end exactly where the prefix ends.
                if (end != ((ByteString) byteStrings.get(fromIndex)).size()) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                node.writeInt(((Number) indexes.get(fromIndex)).intValue());
            } else {
                Buffer childNodes = new Buffer();
                // childNodes is empty here, so the pointer is just childNodesOffset negated.
                node.writeInt((int) (childNodes.size / intSize + childNodesOffset) * -1);
                buildTrie(childNodesOffset, childNodes, end, byteStrings, fromIndex, toIndex, indexes);
                node.writeAll(childNodes);
            }
        }
    }

    public boolean isAndroidApi29() {
        // Id 2 returns the support flag. Every other id needs a Dalvik VM and SDK 29 or higher.
        switch (this.classId) {
            case 2:
                return PlatformSupport.isSupported;
            default:
                Platform platform = Platform.INSTANCE;
                return ChatUtils.areEqual("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29;
        }
    }

    @Override // app.net.base.Factory
    public void configure(Config config) {
        // For id 0, configure does nothing, like release.
        switch (this.classId) {
            case 0:
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // app.net.base.Factory
    public Handler create(int i, int i2) {
        switch (this.classId) {
            case 0:
                return new DefaultHandler();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // app.net.base.Factory
    public void release() {
        switch (this.classId) {
            case 0:
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
