/*
 * A FlowCollector with two shared instances, one for each event type, that accept mention or chat
 * message events and return Unit without acting on them.
 */
package app.chat2;

import com.alderex.data.remote.model.ChatMessageEvent;
import com.alderex.data.remote.model.MentionEvent;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChatEventSink implements FlowCollector {
    public static final ChatEventSink chatMessageSink = new ChatEventSink(1);
    public static final ChatEventSink mentionSink = new ChatEventSink(0);
    /**
     * The value 0 casts each item to MentionEvent and any other value casts it to
     * ChatMessageEvent. An item of the other type throws ClassCastException, which is the only
     * effect emit can have.
     */
    public final int index;

    public ChatEventSink(int i) {
        this.index = i;
    }


    // 只接收事件，不做任何处理
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                MentionEvent mentionEvent = (MentionEvent) obj;
                return unit;
            default:
                ChatMessageEvent chatMessageEvent = (ChatMessageEvent) obj;
                return unit;
        }
    }


}
