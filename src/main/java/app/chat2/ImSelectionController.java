/*
 * Holds StateFlows for one conversation's screen: a list of selected MentionedMember items, a
 * nullable value, a loading flag, an error value, pending member requests and a mention
 * notification. Seven callbacks are supplied by the caller and only stored here. reload clears the
 * loading and error values, then launches a ChatLoadCoroutine in the given scope with this
 * controller. buildSelectedIdsJson reads the current selection list.
 */
package app.chat2;

import app.chat.ChatUtils;
import app.coroutine.utils.PublishStatusKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.CoroutineScope;
import db.ImRepository;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import formatting.StringFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ImSelectionController {
   public final CoroutineScope scope;
   public final ImRepository imRepository;
   public final String conversationId;
   public final long conversationSeqId;
   public final Function0 onCancel;
   public final Function0 onConfirm;
   public final Function1 onItemToggled;
   public final Function2 onRangeSelect;
   public final Function0 onSelectAll;
   public final Function0 onClear;
   public final Function0 onDismiss;
   /**
    * Starts as an empty list. buildSelectedIdsJson casts each element to MentionedMember, so
    * anything stored here must be a list of them.
    */
   public final MutableStateFlow<Object> selectedIdsState;
   /** The message id of the mention to scroll to (MentionReadSync sets it), null when none. */
   public final MutableStateFlow<Object> selectionModeState;
   /**
    * Read-only view of selectionModeState for observers. Writes go through the mutable field.
    */
   public final StateFlow selectionModeFlow;
   public final MutableStateFlow<Boolean> isLoadingState;
   /**
    * Read-only view of isLoadingState, in the same way.
    */
   public final StateFlow isLoadingFlow;
   /**
    * Starts null. reload sets it back to null before each load.
    */
   public final MutableStateFlow<Object> errorState;

   public ImSelectionController(CoroutineScope scope, ImRepository imRepository, String conversationId, long conversationSeqId, Function0 onCancel, Function0 onConfirm, Function1 onItemToggled, Function2 onRangeSelect, Function0 onSelectAll, Function0 onClear, Function0 onDismiss) {
      super();
      // Only imRepository and conversationId are null-checked. The scope and all callbacks are
      // stored as given.
      ChatUtils.checkParameterNotNull(imRepository, "imRepository");
      ChatUtils.checkParameterNotNull(conversationId, "conversationId");
      this.scope = scope;
      this.imRepository = imRepository;
      this.conversationId = conversationId;
      this.conversationSeqId = conversationSeqId;
      this.onCancel = onCancel;
      this.onConfirm = onConfirm;
      this.onItemToggled = onItemToggled;
      this.onRangeSelect = onRangeSelect;
      this.onSelectAll = onSelectAll;
      this.onClear = onClear;
      this.onDismiss = onDismiss;
      this.selectedIdsState = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
      this.selectionModeState = StateFlowKt.MutableStateFlow(null);
      this.selectionModeFlow = FlowKt.asStateFlow(this.selectionModeState);
      this.isLoadingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
      this.isLoadingFlow = FlowKt.asStateFlow(this.isLoadingState);
      this.errorState = StateFlowKt.MutableStateFlow(null);
   }

   /**
    * Returns null rather than "[]" when nothing is selected. Otherwise it joins each MentionedMember's
    * userId with commas inside brackets, adding no quotes. For example, userIds u1 and u2 give
    * "[u1,u2]".
    */
   public final String buildSelectedIdsJson() {
      Object value = this.selectedIdsState.getValue();
      if(((List)value).isEmpty()) {
         return null;
      }
      Iterable items = (Iterable)value;
      // The initial capacity is the source size when it is known, otherwise 10.
      Collection ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
      Iterator iterator = items.iterator();
      while(iterator.hasNext()) {
         ids.add(((MentionedMember)iterator.next()).userId);
      }
      // A limit of -1 means no truncation, so the "..." marker never appears and every id is
      // included.
      return StringFormatter.concat("[", CollectionsKt.joinToString((List)ids, ",", "", "", -1, "...", null), "]");
   }

   public final void reload() {
      // Both values are reset before the launch, so an error from an earlier run is not left in
      // place while the new load runs.
      this.isLoadingState.setValue(Boolean.FALSE);
      this.errorState.setValue(null);
      ChatLoadCoroutine loadCoroutine = new ChatLoadCoroutine(this, null);
      // The launch is not awaited. reload returns as soon as the coroutine is started.
      PublishStatusKt.launch(this.scope, null, 0, loadCoroutine, 3);
   }

   /** The group chat's member requests awaiting approval, shown by the chat screen (none until a request arrives). */
   public final MutableStateFlow<List<Object>> pendingMemberRequests = StateFlowKt.MutableStateFlow((List<Object>) (List<?>) EmptyList.INSTANCE);
   /** The latest @mention of the user in this group, until the screen has shown it. */
   public final MutableStateFlow<MentionNotification> mentionNotification = StateFlowKt.MutableStateFlow(null);

   /**
    * Sets the value back to null, its starting state.
    */
   public final void clearMentionNotification() {
      this.mentionNotification.setValue(null);
   }
}
