/*
 * String codes for message content kinds, each equal to its own name. They cover media (text,
 * image, video, voice, location), system messages, shared statuses and three party events. The
 * private constructor leaves only these constants and INSTANCE for callers, so a new kind is added
 * as another constant here.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 消息类型
 */
@StabilityInferred(parameters = 1)
public final class MessageType {
    public static final int $stable = 0;
    public static final String IMAGE = "IMAGE";
    public static final MessageType INSTANCE = new MessageType();
    public static final String LOCATION = "LOCATION";
    public static final String PARTY_CANCELLED = "PARTY_CANCELLED";
    public static final String PARTY_INVITE = "PARTY_INVITE";
    public static final String PARTY_MODIFIED = "PARTY_MODIFIED";
    public static final String STATUS_SHARE = "STATUS_SHARE";
    public static final String SYSTEM = "SYSTEM";
    public static final String TEXT = "TEXT";
    public static final String VIDEO = "VIDEO";
    public static final String VOICE = "VOICE";

    private MessageType() {
    }
}
