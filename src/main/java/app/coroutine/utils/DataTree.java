/*
 * The constructor picks one of three roles and records it in kind, and name, first and last mean
 * different things in each. Kind 0 holds encoder maps and a fallback encoder for encode. Kind 2 is
 * a labeled linked list that add appends to and toString prints. Kind 1 is a bare list node.
 */
package app.coroutine.utils;

import app.encoders.DataEncoder;
import app.encoders.EncodingException;
import app.encoders.ValueEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DataTree {
    public final int kind;
    public Object name, first, last;

    public DataTree() {
        kind = 1;
    }

    public DataTree(HashMap objectEncoders, HashMap valueEncoders, AddFriendUiState fallbackEncoder) {
        kind = 0;
        name = objectEncoders;
        first = valueEncoders;
        last = fallbackEncoder;
    }

    /**
     * first is an empty head node that never holds data; last is the tail, which equals the head
     * until add runs.
     */
    public DataTree(String str) {
        kind = 2;
        last = first = new DataTree();
        name = str;
    }

    /**
     * Appends after the tail and moves the tail forward, keeping insertion order; a node keeps its
     * value in first, its key in name and its next link in last.
     */
    public final void add(Comparable comparable, String str) {
        DataTree dataTree = new DataTree();
        DataTree tail = (DataTree) last;
        tail.last = dataTree;
        last = dataTree;
        dataTree.first = comparable;
        dataTree.name = str;
    }

    /**
     * Needs kind 0: name and first are cast to Map, so on kind 2 the String name fails with
     * ClassCastException. The encoder registered for Payload.class writes through the
     * ComposableHost2 context; without one, EncodingException is thrown.
     */
    public final byte[] encode(Payload obj) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ComposableHost2 context = new ComposableHost2(byteArrayOutputStream, (Map) name, (Map) first, (DataEncoder) last);
            Map map = (Map) name;
            ValueEncoder valueEncoder = (DataEncoder) map.get(Payload.class);
            if (valueEncoder != null) {
                valueEncoder.encode(obj, context);
            } else {
                throw new EncodingException("No encoder for " + Payload.class);
            }
        } catch (IOException unused) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    public String toString() {
        switch (this.kind) {
            case 2:
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.name);
                sb.append('{');
                String str = "";
                // Starts after the head. Example: new DataTree("P"), then add(1, "a") and add("x",
                // null), prints P{a=1, x}.
                for (DataTree dataTree = (DataTree) ((DataTree) this.first).last; dataTree != null; dataTree = (DataTree) dataTree.last) {
                    Object obj = dataTree.first;
                    sb.append(str);
                    String key = (String) dataTree.name;
                    if (key != null) {
                        sb.append(key);
                        sb.append('=');
                    }
                    if (obj == null || !obj.getClass().isArray()) {
                        sb.append(obj);
                    } else {
                        // Wrapping the array in a one-element array and cutting the outer brackets
                        // prints its contents, such as [1, 2] for an int array, instead of the
                        // array's identity.
                        String deepToString = Arrays.deepToString(new Object[]{obj});
                        sb.append(deepToString, 1, deepToString.length() - 1);
                    }
                    str = ", ";
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
