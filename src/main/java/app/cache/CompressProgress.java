package app.cache;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Progress of the current video compression, from 0 to 1. */
public abstract class CompressProgress {
    /**
     * Shared by all runs; each compression first resets it to 0.
     */
    public static final MutableStateFlow progress = StateFlowKt.MutableStateFlow(0.0f);
}
