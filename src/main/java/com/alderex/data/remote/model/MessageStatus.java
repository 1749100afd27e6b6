/*
 * String codes for a message's delivery state, each equal to its own name: SENDING, SENT,
 * DELIVERED, READ and FAILED. The private constructor means callers only read the constants or the
 * shared INSTANCE.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 消息状态
 */
@StabilityInferred(parameters = 1)
public final class MessageStatus {
    public static final int $stable = 0;
    public static final String DELIVERED = "DELIVERED";
    public static final String FAILED = "FAILED";
    public static final MessageStatus INSTANCE = new MessageStatus();
    public static final String READ = "READ";
    public static final String SENDING = "SENDING";
    public static final String SENT = "SENT";

    private MessageStatus() {
    }
}
