/*
 * Coroutine body that takes a group id and a GroupViewModel. It asks the view model to load that
 * group, then launches GroupConversationPrefsUpdater for the same id in the view model's scope.
 */
package app.chat2;

import androidx.lifecycle.ViewModelKt;
import app.coroutine.utils.PublishStatusKt;
import com.alderex.ui.im.GroupViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GroupDetailLoader2 extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final long groupId;
    public final GroupViewModel viewModel;

    public GroupDetailLoader2(long groupId, GroupViewModel groupViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = groupViewModel;
        this.groupId = groupId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        GroupViewModel groupViewModel = this.viewModel;
        return new GroupDetailLoader2(groupId, groupViewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invocation builds a fresh loader bound to the new continuation and runs its body at
        // once; Unit is returned whatever invokeSuspend yields.
        GroupDetailLoader2 loader = (GroupDetailLoader2) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        GroupViewModel groupViewModel = this.viewModel;
        long groupId = this.groupId;
        groupViewModel.loadGroup(groupId);
        // The launched job is not awaited, so this body returns right after starting it, and
        // loadGroup has already been called.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(groupViewModel), null, 0, new GroupConversationPrefsUpdater(groupId, groupViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
