package app.chat2;

import app.chat.ChatUtils;
import app.coroutine.utils.PublishStatusKt;
import collections.CollectionsKt;
import collections.EmptyList;
import collections.ListUtils;
import coroutines.CoroutineScope;
import db.ImRepository;
import flow.MutableStateFlow;
import flow.StateFlow2;
import flow.StateFlows;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import scopes.CloseableScope;
import strings.StringFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the selection for one conversation as state flows, plus the callbacks supplied by the
 * screen.
 */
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
   public final MutableStateFlow selectedIdsState;
   public final MutableStateFlow selectionModeState;
   public final StateFlow2 selectionModeFlow;
   public final MutableStateFlow isLoadingState;
   public final StateFlow2 isLoadingFlow;
   public final MutableStateFlow errorState;

   public ImSelectionController(CloseableScope scope, ImRepository imRepository, String conversationId, long conversationSeqId, SelectionActionLambda onCancel, SelectionActionLambda onConfirm, SelectionToggleLambda onItemToggled, SelectionRangeLambda onRangeSelect, SelectionActionLambda onSelectAll, SelectionActionLambda onClear, SelectionActionLambda onDismiss) {
      ChatUtils.checkParameterNotNull(imRepository, "imRepository");
      ChatUtils.checkParameterNotNull(conversationId, "conversationId");
      super();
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
      // Starts with an empty selection, no selection mode, not loading and no error.
      this.selectedIdsState = StateFlows.create(EmptyList.INSTANCE);
      this.selectionModeState = StateFlows.create(null);
      this.selectionModeFlow = new StateFlow2(this.selectionModeState);
      this.isLoadingState = StateFlows.create(Boolean.FALSE);
      this.isLoadingFlow = new StateFlow2(this.isLoadingState);
      this.errorState = StateFlows.create(null);
   }

   /**
    * Returns null rather than "[]" when nothing is selected. Otherwise it joins each MentionItem's
    * userId with commas inside brackets, adding no quotes. For example, userIds u1 and u2 give
    * "[u1,u2]".
    */
   public final String buildSelectedIdsJson() {
      Object value = this.selectedIdsState.getValue();
      if(((List)value).isEmpty()) {
         return null;
      }
      Iterable items = (Iterable)value;
      // Presizes the list from the selection's size.
      Collection ids = new ArrayList(CollectionsKt.sizeOrDefault(items));
      Iterator iterator = items.iterator();
      while(iterator.hasNext()) {
         ids.add(((MentionItem)iterator.next()).userId);
      }
      return StringFormatter.concat("[", ListUtils.joinToString(((List)ids), ",", null, null, null, 62), "]");
   }

   public final void reload() {
      // Clears the previous load's error before starting a new load on scope, so a stale error is
      // not shown alongside fresh results.
      this.isLoadingState.emitValue(Boolean.FALSE);
      this.errorState.emitValue(null);
      ChatLoadCoroutine loadCoroutine = new ChatLoadCoroutine(this, null);
      PublishStatusKt.launch(this.scope, null, 0, loadCoroutine, 3);
   }
}
