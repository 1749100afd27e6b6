/*
 * Models one websocket message with a type string, a required msgId, an optional data payload and
 * a long timestamp, each annotated with its JSON field name. Instances come from the plain
 * constructor, from the bitmask constructor that can generate a random UUID and the current time,
 * or from copy, which mixes kept and replaced fields. decodeData turns the payload into a typed
 * object, resolveType maps the type string to a MessageType, and toJson2 writes the whole message
 * as JSON. equals and hashCode cover all four fields.
 */
package app.websocket;

import app.chat.ChatUtils;

import com.google.gson.Gson;
import com.google.gson.o_2;

import serialization.JsonFieldName;

import io.sentry.y2_2;

import java.util.UUID;

public final class WsMessage {
    public static final Gson gson = new Gson();
    @JsonFieldName("type")
    private final String type;
    @JsonFieldName(alternate = {"msg_id"}, value = "msgId")
    private final String msgId;
    @JsonFieldName("data")
    private final o_2 data;
    @JsonFieldName("timestamp")
    private final long timestamp;

    /**
     * Only msgId is checked for null; type and data may be null here, whereas copy requires a
     * non-null type.
     */
    public WsMessage(String type, String msgId, o_2 data, long timestamp) {
        ChatUtils.checkParameterNotNull(msgId, "msgId");
        this.type = type;
        this.msgId = msgId;
        this.data = data;
        this.timestamp = timestamp;
    }

    /**
     * Each mask bit picks a default: bit 2 generates a random UUID id, bit 4 drops data to null,
     * and bit 8 stamps the current time in milliseconds; bit 1 is ignored. With bit 2 clear the id
     * is null and the primary constructor rejects it. A mask of 10 therefore gives a fresh id, the
     * given data and the current time.
     */
    public WsMessage(String type, o_2 data, int mask) {
        this(type,
                (mask & 2) != 0 ? UUID.randomUUID().toString() : null,
                (mask & 4) != 0 ? null : data,
                (mask & 8) != 0 ? System.currentTimeMillis() : 0L);
    }

    /**
     * For example, mask 13 (bits 1, 4 and 8) keeps type, data and timestamp and takes newMsgId.
     * With bit 8 clear the timestamp becomes 0, not a new time.
     */
    public static WsMessage copy(WsMessage message, String newMsgId, o_2 newData, int mask) {
        // A set bit in mask keeps the original message's value for that field
        String type = (mask & 1) != 0 ? message.type : null;
        String msgId = (mask & 2) != 0 ? message.msgId : newMsgId;
        o_2 data = (mask & 4) != 0 ? message.data : newData;
        long timestamp = (mask & 8) != 0 ? message.timestamp : 0L;
        // Clearing bit 1 leaves type null, which this check rejects.
        ChatUtils.checkParameterNotNull(type, "type");
        ChatUtils.checkParameterNotNull(msgId, "msgId");
        return new WsMessage(type, msgId, data, timestamp);
    }


    public o_2 getData() {
        return data;
    }

    /**
     * Returns null when there is no payload and also when Gson fails to map it to clazz, so a null
     * result does not tell missing data apart from bad data.
     */
    public Object decodeData(Class clazz) {
        try {
            o_2 object = data;
            if (data == null) return null;

            return new Gson().fromJson(object, clazz);
        } catch (Exception e) {
            y2_2.a(e);
            return null;
        }
    }


    /**
     * Scans MessageType.entries in order and returns the first entry whose value equals type; when
     * no entry matches, the result is UNKNOWN.
     */
    public MessageType resolveType() {
        for (Object entry : MessageType.entries) {
            MessageType candidate = (MessageType) entry;
            if (ChatUtils.areEqual(candidate.value, this.type)) {
                return candidate;
            }
        }
        return MessageType.UNKNOWN;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Compares type, msgId, data and timestamp in that order, stopping at the first difference.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WsMessage)) {
            return false;
        }
        WsMessage wsMessage = (WsMessage) obj;
        if (!ChatUtils.areEqual(this.type, wsMessage.type)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.msgId, wsMessage.msgId)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.data, wsMessage.data)) {
            return false;
        }
        if (this.timestamp == wsMessage.timestamp) {
            return true;
        }
        return false;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /**
     * Serializes the whole message with a new Gson instance and checks that the result is non-null
     * before returning it.
     */
    public String toJson2() {
        String json = new Gson().toJson(this);
        ChatUtils.checkNotNullParameter(json, "toJson(...)");
        return json;
    }

    /**
     * Combines type, msgId, data and timestamp in the same order equals uses, so equal messages
     * hash alike. A null data contributes 0, as a null type does.
     */
    public int hashCode() {
        // A null type contributes 0 before the msgId is combined.
        int hashCode = (this.type == null ? 0 : this.type.hashCode()) * 31;
        int combined = androidx.compose.foundation.layout.a_2.g(this.msgId, hashCode, 31);
        o_2 data = this.data;
        return Long.hashCode(this.timestamp) + ((combined + (data == null ? 0 : data.a.hashCode())) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("WsMessage(type=");
        sb.append(this.type);
        sb.append(", msgId=");
        sb.append(this.msgId);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(")");
        return sb.toString();
    }
}
