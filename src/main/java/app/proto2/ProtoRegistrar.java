/*
 * Gathers unrelated helpers behind one class. It provides no-op lifecycle and listener callbacks,
 * a null-or-String value check, a parenthesis-aware string comparison, and a lookup of a device id
 * through a bound service. It also re-decodes image bytes into a new ProcessingRequest, compares
 * local and remote config versions, and registers a long table of message-class-to-encoder pairs
 * on a ModuleFactory. Static state is limited to the lazily set instance field and the eagerly
 * built DEFAULT_INSTANCE. Callers must run ensureInstance before reading instance.
 */
package app.proto2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.ImageProcessingUtil;

import app.chat.ChatUtils;
import app.compat.ExifData;
import app.compat.ResourceOwner;
import app.device.ValueChecker;
import app.deviceid.BinderQueueConnection;
import app.factory.ModuleFactory;
import app.ui.text.StringUtils;
import app.ui.viewtree.ViewTreeHelper;
import app.ui.viewtree.ViewTreeOwner;
import capture.FrameMetadata;
import events.EventListener;
import identifiers.DeviceIdInterface;
import identifiers.DeviceIdStub;
import imaging.CameraFrame;
import imaging.ClosableImageReader;
import imaging.ImageFrame;
import modules.ConfigProvider;
import modules.ConfigSource;
import observers.StateListener;
import processing.ProcessingRequest;
import processing.Transformer;
import selection.AvailabilityResult;

import java.util.Objects;

public class ProtoRegistrar implements Transformer, ResourceOwner, EventListener, StateListener, ValueChecker, ConfigProvider {
    /**
     * Stays null until ensureInstance runs; only that method assigns it here.
     */
    public static ProtoRegistrar instance;

    /**
     * close, onChanged, onEvent, reset and onStart all have empty bodies, so these callbacks
     * change no state.
     */
    @Override
    public void close() {
    }

    @Override
    public void onChanged(String str) {
    }

    @Override
    public void onEvent(int i, Object obj) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public Boolean check(Object value) {
        // Returns true for any String, including an empty one, and for null; any other type, such
        // as an Integer, gives false.
        return value instanceof String || value == null;
    }

    public static ViewTreeHelper createHelper(ViewTreeOwner viewTreeOwner) {
        // The owner is passed to ChatUtils.checkParameterNotNull under the name "owner" before a
        // ViewTreeHelper is built around it.
        ChatUtils.checkParameterNotNull(viewTreeOwner, "owner");
        return new ViewTreeHelper(viewTreeOwner);
    }

    // Compares current with expected, also accepting current wrapped in one enclosing pair of parentheses.
    public static boolean isParenthesizedMatch(String current, String expected) {
        ChatUtils.checkParameterNotNull(current, "current");
        // An exact match short-circuits, so "a" against "a" is true without any parenthesis scan.
        if (ChatUtils.areEqual(current, expected)) {
            return true;
        }
        if (current.length() == 0) {
            return false;
        }
        // depth counts currently open '(' minus ')'. Because the first character must be '(', and
        // a close that brings depth to 0 before the end returns false, depth never drops below
        // zero.
        int depth = 0;
        for (int i = 0; i < current.length(); i++) {
            char charAt = current.charAt(i);
            // Only index 0 is tested for '(': "a(b)" returns false here immediately.
            if (i == 0) {
                if (charAt != '(') {
                    return false;
                }
            }
            if (charAt == '(') {
                depth++;
            } else if (charAt == ')' && --depth == 0 && i != current.length() - 1) {
                return false;
            }
        }
        // An unbalanced string such as "(a" leaves depth at 1 and is rejected.
        if (depth != 0) {
            return false;
        }
        // Only the single outer pair is removed: for "((a))" the inner text is "(a)", which does
        // not equal "a", so one level of wrapping is the limit.
        String substring = current.substring(1, current.length() - 1);
        ChatUtils.checkNotNullParameter(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        // The inner text is trimmed, so "( a )" matches expected "a": the loop ends with depth 0,
        // the substring is " a ", and trimming gives "a".
        return ChatUtils.areEqual(StringUtils.trim(substring).toString(), expected);
    }

    @Override
    public String getDeviceId(Context context) {
        BinderQueueConnection connection = new BinderQueueConnection(null);
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        // Flag 1 is Context.BIND_AUTO_CREATE. If bindService returns false, the method returns
        // null without unbinding.
        if (context.bindService(intent, connection, 1)) {
            try {
                // The binder from the connection is wrapped as DeviceIdInterface and queried with
                // getId.
                return ((DeviceIdInterface) DeviceIdStub.asInterface(connection.waitForBinder())).getId();
            } catch (Exception unused) {
                return null;
            } finally {
                // The finally block runs before either return inside the try, so a successful bind
                // is always paired with one unbindService call.
                context.unbindService(connection);
            }
        }
        return null;
    }

    public static synchronized void ensureInstance() {
        // Being synchronized keeps two first callers from each creating an object. Later calls
        // keep the first instance.
        if (instance == null) {
            instance = new ProtoRegistrar();
        }
    }

    public static String triggerName(String tableName, String triggerType) {
        ChatUtils.checkParameterNotNull(tableName, "tableName");
        ChatUtils.checkParameterNotNull(triggerType, "triggerType");
        // Builds a backtick-quoted identifier; for tableName "user" and triggerType "INSERT" it
        // yields `room_table_modification_trigger_user_INSERT`.
        return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`";
    }

    @Override
    public Object apply(Object input) {
        // The input must be a ProcessingRequest whose data field holds a byte array, or the casts
        // throw ClassCastException.
        ProcessingRequest request = (ProcessingRequest) input;
        // The reader is sized from the request's width and height so the decoded frame fits it.
        ClosableImageReader imageReader = new ClosableImageReader(DefaultAction.createImageReader(request.size.getWidth(), request.size.getHeight(), 256, 2));
        // The bytes are converted into a frame through the reader, and the reader is closed right
        // after conversion.
        CameraFrame frame = ImageProcessingUtil.convertJpegBytesToImage(imageReader, (byte[]) request.data);
        imageReader.close();
        // A null frame or null exif data throws NullPointerException here rather than later in the
        // new request.
        Objects.requireNonNull(frame);
        ExifData exifData = request.exifData;
        Objects.requireNonNull(exifData);
        Rect cropRect = request.cropRect;
        int rotation = request.rotation;
        Matrix matrix = request.matrix;
        FrameMetadata metrics = request.metrics;
        ImageFrame image = (ImageFrame) frame;
        // The size is read from the decoded image rather than copied from the request.
        Size size = new Size(image.getWidth(), image.getHeight());
        image.getFormat();
        // Returns a new request that carries the decoded frame, the image's own format and size,
        // and the original exif data, crop rect, rotation, matrix and metrics unchanged.
        return new ProcessingRequest(frame, exifData, image.getFormat(), size, cropRect, rotation, matrix, metrics);
    }

    // result: 0 when neither version exists, -1 when the local version is at least the remote one, otherwise 1.
    @Override
    public AvailabilityResult checkAvailability(Context context, String dynamicCacheName, ConfigSource cachePreference) {
        AvailabilityResult availability = new AvailabilityResult(1);
        availability.localVersion = cachePreference.getValue(context, dynamicCacheName);
        availability.remoteVersion = cachePreference.getVersion(context, dynamicCacheName, true);
        // Examples: local 0 and remote 0 give 0; local 3 and remote 5 give 1; local 5 and remote 5
        // give -1; local 2 and remote 0 also give -1, since the zero check needs both versions to
        // be 0.
        int localVersion = availability.localVersion;
        int remoteVersion = availability.remoteVersion;
        if (localVersion == 0 && remoteVersion == 0) {
            availability.result = 0;
        } else if (localVersion >= remoteVersion) {
            availability.result = -1;
        } else {
            availability.result = 1;
        }
        return availability;
    }

    /**
     * Built when the class loads, separate from instance; ensureInstance neither reads nor sets
     * it.
     */
    public static final ProtoRegistrar DEFAULT_INSTANCE = new ProtoRegistrar();

    /**
     * Registers each message class with the encoder singleton that will handle it, one createFor
     * call per pair on the given ModuleFactory. The list starts with ComponentHolder and the types
     * of its fields.
     */
    public void registerEncoders(ModuleFactory encoderConfig) {
        encoderConfig.createFor(ComponentHolder.class, ComponentHolderEncoder.INSTANCE);
        // ComponentHeader, ComponentOptions, ComponentMetrics and AgreementBadgeContent, the types
        // of ComponentHolder's fields, each get their own registration in this list.
        encoderConfig.createFor(ComponentHeader.class, ComponentHeaderEncoder.INSTANCE);
        encoderConfig.createFor(ComponentInfo.class, ComponentInfoEncoder.INSTANCE);
        encoderConfig.createFor(StatusCameraScreenUpdate.class, DefaultNoArgAction.INSTANCE);
        encoderConfig.createFor(ShareTargetState.class, ClickHandler.INSTANCE);
        encoderConfig.createFor(ShareTargetEvent.class, ConfirmContent.INSTANCE);
        encoderConfig.createFor(GetHistoryContinuation.class, InviteFriendState.INSTANCE);
        encoderConfig.createFor(GetSummaryContinuation.class, StyledText.INSTANCE);
        encoderConfig.createFor(CancelPartyBody.class, FootprintListContent.INSTANCE);
        encoderConfig.createFor(QrcodeScaffoldContent.class, QrcodeScaffoldEncoder.INSTANCE);
        encoderConfig.createFor(GetRankingsContinuation.class, StatusTagUpdate.INSTANCE);
        encoderConfig.createFor(FetchCurrentPartyContinuation.class, InviteSheetContent.INSTANCE);
        encoderConfig.createFor(ComponentOptions.class, MenuItemData.INSTANCE);
        encoderConfig.createFor(AccountSecurityContent.class, BitmapUtils.INSTANCE);
        encoderConfig.createFor(FetchPageContinuation.class, ErrorEvent.INSTANCE);
        encoderConfig.createFor(ChatScreenKt.class, ErrorResult3.INSTANCE);
        encoderConfig.createFor(ComponentMetrics.class, ChatRepository.INSTANCE);
        encoderConfig.createFor(PartyCardState.class, FriendLevelBadge.INSTANCE);
        encoderConfig.createFor(QrcodeLaunchedEffect.class, FriendListUiState.INSTANCE);
        encoderConfig.createFor(AppealDialogContent.class, FailureWithMessage.INSTANCE);
        encoderConfig.createFor(ChatUiState.class, HelpFeedbackAction.INSTANCE);
        encoderConfig.createFor(ErrorResult2.class, DefaultOnSearch.INSTANCE);
        encoderConfig.createFor(CameraPreviewContent2.class, CameraPreviewEncoder.INSTANCE);
        encoderConfig.createFor(PartyListState.class, ErrorResult5.INSTANCE);
        encoderConfig.createFor(NearbyState.class, NearbyUiState.INSTANCE);
        encoderConfig.createFor(NearbyEffectsState.class, NearbyEffects.INSTANCE);
        encoderConfig.createFor(ErrorResult4.class, ChatSearchState2.INSTANCE);
        encoderConfig.createFor(ShareMenuState.class, ShareMenuEncoder.INSTANCE);
        encoderConfig.createFor(ProfileState.class, ProfileEncoder.INSTANCE);
        encoderConfig.createFor(FriendRemovalContinuation.class, ParticipantItems.INSTANCE);
        encoderConfig.createFor(ChatListState.class, ChatListEncoder.INSTANCE);
        encoderConfig.createFor(CameraPreviewContent.class, CameraContentEncoder.INSTANCE);
        encoderConfig.createFor(PartyListFilter.class, PartyListFilterEncoder.INSTANCE);
        encoderConfig.createFor(FriendCardState.class, InvitationRepository.INSTANCE);
        encoderConfig.createFor(ShowToastEvent.class, ConnectionWaiter.INSTANCE);
        encoderConfig.createFor(ConnectionState.class, ConnectionEncoder.INSTANCE);
        encoderConfig.createFor(AppealSubmitAction.class, AppealEncoder.INSTANCE);
        encoderConfig.createFor(QrcodeCardUpdate.class, QrcodeCardEncoder.INSTANCE);
        encoderConfig.createFor(CommentPostedEvent.class, ParticipantClickLambda.INSTANCE);
        encoderConfig.createFor(FriendRequestState.class, FootprintUiState.INSTANCE);
        // LoginRequiredEvent and ErrorEvent2 use the two language encoders of this package, whose
        // descriptors are named "identifiedLanguage" and "identifiedLanguages".
        encoderConfig.createFor(LoginRequiredEvent.class, IdentifiedLanguageEncoder.INSTANCE);
        encoderConfig.createFor(CommentListUpdater.class, CommentListEncoder.INSTANCE);
        encoderConfig.createFor(ErrorEvent2.class, IdentifiedLanguagesEncoder.INSTANCE);
        encoderConfig.createFor(QrcodeCardContent2.class, QrcodeCardContentEncoder.INSTANCE);
        encoderConfig.createFor(PartyDetailRequest.class, GetPartyDetailContinuation.INSTANCE);
        encoderConfig.createFor(SearchPartyContinuation.class, SavedIntStateSaver.INSTANCE);
        encoderConfig.createFor(ListMyPartiesContinuation.class, DefaultOnReport.INSTANCE);
        encoderConfig.createFor(DeletePartyBody.class, DefaultOnShare.INSTANCE);
        encoderConfig.createFor(ListJoinedPartiesContinuation.class, ErrorToastAction.INSTANCE);
        encoderConfig.createFor(GetInvitationsContinuation.class, GetInvitationsEncoder.INSTANCE);
        encoderConfig.createFor(SearchPartyBody.class, FeedDefaults.INSTANCE);
        encoderConfig.createFor(GetMembersContinuation.class, FeedTab.INSTANCE);
        // GetRecordsContinuation is paired with ImageInferenceEncoder, the three-field chain
        // ending in imageInfo.
        encoderConfig.createFor(GetRecordsContinuation.class, ImageInferenceEncoder.INSTANCE);
        encoderConfig.createFor(GetFeedContinuation.class, EmptyAction.INSTANCE);
        encoderConfig.createFor(DialogContentLambda.class, HeaderSlotLambda.INSTANCE);
        encoderConfig.createFor(FriendRequestCardsKt.class, ContentSlotLambda.INSTANCE);
        encoderConfig.createFor(NoOpValueAction.class, DefaultNavigateToPublish.INSTANCE);
        encoderConfig.createFor(FieldSupportingText.class, DefaultOnRefresh.INSTANCE);
        encoderConfig.createFor(FeedErrorEvent.class, DefaultNavigateToDetail.INSTANCE);
        encoderConfig.createFor(TextFieldLambda.class, TextFieldEncoder.INSTANCE);
        encoderConfig.createFor(InvitationFailedEvent.class, FaqCategory.INSTANCE);
        encoderConfig.createFor(BlacklistUiState.class, ResendCodeAction.INSTANCE);
        encoderConfig.createFor(MyCreatedCardContent.class, SubmitButtonContent.INSTANCE);
        encoderConfig.createFor(InvitationAcceptedEvent.class, FeedCollector.INSTANCE);
        encoderConfig.createFor(ChatMessageCollector.class, RegisterContentUpdater.INSTANCE);
        encoderConfig.createFor(ParticipatingCardContent.class, ConversationReadStore.INSTANCE);
        encoderConfig.createFor(AgreementBadgeContent.class, ButtonColors2.INSTANCE);
        encoderConfig.createFor(AgreementFooterContent.class, FeedActions.INSTANCE);
        encoderConfig.createFor(ButtonLabelContent.class, FeedTopBarKt.INSTANCE);
        encoderConfig.createFor(FeedPageMarker.class, FeedEffectInit.INSTANCE);
        // RegisterAgreementUpdater is paired with InferenceLogEventEncoder, the chain ending in
        // inferenceDurationStats.
        encoderConfig.createFor(RegisterAgreementUpdater.class, InferenceLogEventEncoder.INSTANCE);
        encoderConfig.createFor(MessageDao.class, FeedBody.INSTANCE);
        encoderConfig.createFor(StatusEffect.class, PendingEmptyAction.INSTANCE);
        encoderConfig.createFor(StatusEffectState.class, FocusChangeListener.INSTANCE);
        encoderConfig.createFor(CreatePartyUiState.class, AckContinuation.INSTANCE);
        encoderConfig.createFor(AuthComposables.class, ChatActionRow.INSTANCE);
        encoderConfig.createFor(ChatEffect.class, LoadFeedReference.INSTANCE);
        encoderConfig.createFor(ChatActionLambda.class, ShareMenuDismiss.INSTANCE);
        encoderConfig.createFor(VipCacheTask.class, DialogState.INSTANCE);
        encoderConfig.createFor(TabLabelContent.class, ConfirmClickListener.INSTANCE);
        encoderConfig.createFor(PartyStatusState.class, PartyStatusEncoder.INSTANCE);
        // The abstract ProtoMessage class is registered here with FaqItem.
        encoderConfig.createFor(ProtoMessage.class, FaqItem.INSTANCE);
        encoderConfig.createFor(ChatFlowOwner.class, ChipContent.INSTANCE);
        encoderConfig.createFor(RealNameRequiredEvent.class, ActionButtonContent.INSTANCE);
        encoderConfig.createFor(LocationPermissionHandler.class, LocationPermissionEncoder.INSTANCE);
        encoderConfig.createFor(ChatPageState.class, ChatPageEncoder.INSTANCE);
        encoderConfig.createFor(FriendRequestEvent.class, ChatLoadCoroutine.INSTANCE);
        encoderConfig.createFor(EmptyContent.class, IndexedList.INSTANCE);
        encoderConfig.createFor(FriendRequestSentEvent.class, FriendRequestSentEncoder.INSTANCE);
        encoderConfig.createFor(SocialRepository.class, LeavePartyContinuation.INSTANCE);
        encoderConfig.createFor(SocialUiState.class, LeavePartyBody.INSTANCE);
        encoderConfig.createFor(PartyContent.class, GetPartyDetailBody.INSTANCE);
        encoderConfig.createFor(QrcodeState.class, ScrollFlagComputer.INSTANCE);
        encoderConfig.createFor(FocusRequestEffect.class, ApiEntryPoint.INSTANCE);
        // FriendListState is paired with ApiEncoder, the single "api" field.
        encoderConfig.createFor(FriendListState.class, ApiEncoder.INSTANCE);
        encoderConfig.createFor(CreatePartyBody.class, DefaultOnFilter.INSTANCE);
        encoderConfig.createFor(CancelPartyContinuation.class, LocationUpdatedEvent.INSTANCE);
        encoderConfig.createFor(PartyRepository2.class, PartyRepository2Encoder.INSTANCE);
        encoderConfig.createFor(ReportPartyContinuation.class, MessageRepository.INSTANCE);
        encoderConfig.createFor(FriendSummary.class, LocationLabelContent.INSTANCE);
        encoderConfig.createFor(CameraScreenContent.class, LoadFriendDetailCoroutine.INSTANCE);
        encoderConfig.createFor(InviteStatUpdater.class, FieldLeadingIcon.INSTANCE);
        encoderConfig.createFor(PartyListCollectionState.class, LocationRequired.INSTANCE);
        encoderConfig.createFor(PartyRepositoryState.class, PartyRepository.INSTANCE);
        encoderConfig.createFor(PartyDetailState.class, PartyDetailUiState.INSTANCE);
        encoderConfig.createFor(CreatePartyContinuation.class, DefaultOnLoadMore.INSTANCE);
        encoderConfig.createFor(PublishUiState.class, AnimatedFriendListLambda.INSTANCE);
        encoderConfig.createFor(ConfirmPartyContinuation.class, OfflineSyncState.INSTANCE);
        encoderConfig.createFor(GetPartyStatusContinuation.class, GetPartyStatusEncoder.INSTANCE);
        encoderConfig.createFor(CompressedVideo.class, FriendDeletedEvent.INSTANCE);
        encoderConfig.createFor(GetOrderDetailContinuation.class, FriendEvent.INSTANCE);
        encoderConfig.createFor(ChatFlowSubscriber.class, HelpFeedbackState.INSTANCE);
        encoderConfig.createFor(HomeUiState.class, FeedCollector2.INSTANCE);
        encoderConfig.createFor(FriendCardStyles.class, FeedEffectSnackbar.INSTANCE);
        encoderConfig.createFor(ChatDataState.class, ChatDataEncoder.INSTANCE);
        encoderConfig.createFor(QrcodeCardContent.class, SliderDragHandler.INSTANCE);
        encoderConfig.createFor(QrcodeInfo.class, TapGestureAction.INSTANCE);
        encoderConfig.createFor(RefreshButtonContent.class, RefreshButtonEncoder.INSTANCE);
        encoderConfig.createFor(ResultUtilsKt.class, VipUiState.INSTANCE);
        encoderConfig.createFor(GroupCacheHolder.class, FeedPullContent.INSTANCE);
        // QrcodeUiState and QrcodeDetails close the list with OptionsEncoder and
        // ModelLanguageEncoder, both defined in this package.
        encoderConfig.createFor(QrcodeUiState.class, OptionsEncoder.INSTANCE);
        encoderConfig.createFor(QrcodeDetails.class, ModelLanguageEncoder.INSTANCE);
    }
}
