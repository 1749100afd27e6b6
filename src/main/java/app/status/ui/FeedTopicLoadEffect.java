/*
 * Coroutine body that asks the feed view model to refresh the topic of the selected tab, but only
 * while a boolean state holds true. It reads the selected index from an int state and looks the
 * tab up in FeedScreenKt's tab list. It then passes that tab's key to refreshIfCurrentTopic.
 */
package app.status.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import com.alderex.ui.status.FeedViewModel;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class FeedTopicLoadEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final MutableIntState $selectedIndexState;
    public final State $selectedTabState;
    public final FeedViewModel $viewModel;

    public FeedTopicLoadEffect(FeedViewModel feedViewModel, State state, MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = feedViewModel;
        this.$selectedTabState = state;
        this.$selectedIndexState = mutableIntState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FeedTopicLoadEffect(this.$viewModel, this.$selectedTabState, this.$selectedIndexState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FeedTopicLoadEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String key;
        ResultKt.throwOnFailure(obj);
        List list = FeedScreenKt.getTabs();
        // When this flag is false, nothing is refreshed and the index is never read.
        if (((Boolean) this.$selectedTabState.getValue()).booleanValue()) {
            List list2 = FeedScreenKt.getTabs();
            // getOrNull returns null for an index below zero or past the end, for example index 7
            // on a five-tab list, and that null leads to the fallback below.
            TopicTab topicTab = (TopicTab) CollectionsKt.getOrNull(list2, this.$selectedIndexState.getIntValue());
            // Falls back to the default topic when the index has no tab.
            if (topicTab == null || (key = topicTab.key) == null) {
                key = "recommend";
            }
            // The key passed here is always either a tab's non-null key or the fallback, so it is
            // never null.
            this.$viewModel.refreshIfCurrentTopic(key);
        }
        return Unit.INSTANCE;
    }
}
