/*
 * Immutable group of a key and three Function3 callbacks; the handler arrives as a ComposeLambda
 * and is stored as a Function3.
 */
package app.flow2;

import completion.CompletionKey;
import functions.Function3;
import app.flow3.ComposeLambda;

public final class FlowBundle {
    public final Object key;
    public final Function3 sink;
    public final Function3 source;
    public final Function3 handler;

    /**
     * Parameters come in the order source then sink, unlike the field order, so swapped arguments
     * at a call site still compile.
     */
    public FlowBundle(CompletionKey key, Function3 source, Function3 sink, ComposeLambda handler) {
        super();
        this.key = key;
        this.source = source;
        this.sink = sink;
        this.handler = handler;
    }
}
