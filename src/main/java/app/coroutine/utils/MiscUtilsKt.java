/*
 * Groups unrelated static helpers in a class with no fields. createChannel picks a channel from a
 * capacity and an overflow mode, and chatTopBar draws a Compose app bar and re-registers itself
 * for recomposition. apiErrorMessage and baseErrorMessage share parseErrorBody as a fallback.
 * takeWaiter claims a reusable CancellableResumable, and findSlot binary-searches a
 * SegmentedBuffer directory.
 */
package app.coroutine.utils;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.bytes.SegmentedBuffer;
import app.cache.ImageCompressor;
import app.callback.Action;
import app.callback.Callback;
import app.cancel.ActiveState;
import app.cancel.CancellableResumable;
import app.cancel.CompletedState;
import app.channel.ChannelFactory;
import app.channel.ChannelSpec;
import app.channel.DroppingChannel;
import app.channel.OverflowMode;
import app.channel.QueueChannel;
import app.chat.ChatUtils;
import app.chat2.ChatTopBarActions;
import app.chat2.ChatTopBarContent;
import app.chat2.ChipWrapper;
import app.continuation.Resumable;
import app.dispatch.DispatchSymbols;
import app.dispatch.DispatchedResumable;
import app.http.ApiErrorInfo;
import app.remote.ApiResult;
import app.theme.AppThemeColors;
import app.theme.ThemeLocals;
import app.token.Token;
import app.ui.screens.AppBarSlot;
import app.ui.text.StringUtils;

import com.alderex.data.remote.dto.BaseResponse;
import com.alderex.data.remote.model.ApiResponse;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.json.JSONObject;

public abstract class MiscUtilsKt {
    /**
     * In defaultMask, bit 1 replaces capacity with 0 and bit 2 replaces the mode with SUSPEND,
     * whatever was passed. Both channel kinds are returned as QueueChannel, so DroppingChannel is
     * its subclass.
     */
    public static QueueChannel createChannel(int capacity, OverflowMode onBufferOverflow, int defaultMask) {
        if ((defaultMask & 1) != 0) {
            capacity = 0;
        }
        int overflowDefault = defaultMask & 2;
        OverflowMode suspend = OverflowMode.SUSPEND;
        if (overflowDefault != 0) {
            onBufferOverflow = suspend;
        }
        QueueChannel channel;
        // -1 is the conflated capacity; -2 uses the factory's buffered capacity.
        if (capacity != -2) {
            if (capacity != -1) {
                // Capacity 0 gives QueueChannel(0) under SUSPEND, but any other mode gets a
                // one-slot DroppingChannel. Integer.MAX_VALUE always gives an unbounded
                // QueueChannel and ignores the mode. Any other value keeps its size: 8 with
                // SUSPEND gives QueueChannel(8), and 8 with DROP_OLDEST gives DroppingChannel(8,
                // DROP_OLDEST).
                channel = capacity != 0
                        ? capacity != Integer.MAX_VALUE
                        ? onBufferOverflow == suspend ? new QueueChannel(capacity, null) : new DroppingChannel(capacity, onBufferOverflow, null)
                        : new QueueChannel(Integer.MAX_VALUE, null)
                        : onBufferOverflow == suspend ? new QueueChannel(0, null) : new DroppingChannel(1, onBufferOverflow, null);
            } else {
                // Conflated capacity accepts only SUSPEND and then builds a one-slot
                // DroppingChannel in DROP_OLDEST mode; any other mode throws
                // IllegalArgumentException.
                if (onBufferOverflow != suspend) {
                    String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow".toString();
                    throw new IllegalArgumentException(message);
                }
                OverflowMode dropOldest = OverflowMode.DROP_OLDEST;
                channel = new DroppingChannel(1, dropOldest, null);
            }
        } else if (onBufferOverflow == suspend) {
            Object marker = QueueChannel.marker;
            ChannelSpec.factory.getClass();
            int bufferedCapacity = ChannelFactory.bufferedCapacity;
            channel = new QueueChannel(bufferedCapacity, null);
        } else {
            channel = new DroppingChannel(1, onBufferOverflow, null);
        }
        return channel;
    }

    /**
     * defaultFlags has bit i set when argument i should use its default, counting nickname as 0
     * through onNavigateBack as 9. changedFlags carries what the caller already knows about which
     * arguments changed. nickname and onNavigateBack are checked for null first.
     */
    public static final void chatTopBar(String nickname, boolean showBackButton, boolean showGroupMenuButton, boolean isFriend, long statusNegative, long statusHighlight, int onlineCount, Callback onMenuAction, Callback onItemAction, Action onNavigateBack, Composer composer, final int changedFlags, final int defaultFlags) {
        ChatUtils.checkNotNullParameter(nickname, "nickname");
        ChatUtils.checkNotNullParameter(onNavigateBack, "onNavigateBack");
        Composer startRestartGroup = composer.startRestartGroup(207610750);
        int dirty;
        // dirty gives each argument a three-bit slot starting at bit 3i+1: 2 means unchanged, 4
        // means changed, and 6 is written when the default applies. A slot already filled in
        // changedFlags is kept, and only an empty slot asks the composer. For example, a new
        // nickname puts 4 into bits 1-3.
        if ((defaultFlags & 1) != 0) {
            dirty = changedFlags | 6;
        } else if ((changedFlags & 14) == 0) {
            dirty = (startRestartGroup.changed(nickname) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((defaultFlags & 2) != 0) {
            dirty |= 48;
        } else if ((changedFlags & 112) == 0) {
            dirty |= startRestartGroup.changed(showBackButton) ? 32 : 16;
        }
        int groupMenuDefault = defaultFlags & 4;
        if (groupMenuDefault != 0) {
            dirty |= 384;
        } else if ((changedFlags & 896) == 0) {
            dirty |= startRestartGroup.changed(showGroupMenuButton) ? 256 : 128;
        }
        int friendDefault = defaultFlags & 8;
        if (friendDefault != 0) {
            dirty |= 3072;
        } else if ((changedFlags & 7168) == 0) {
            dirty |= startRestartGroup.changed(isFriend) ? 2048 : 1024;
        }
        int negativeDefault = defaultFlags & 16;
        if (negativeDefault != 0) {
            dirty |= 24576;
        } else if ((57344 & changedFlags) == 0) {
            dirty |= startRestartGroup.changed(statusNegative) ? 16384 : 8192;
        }
        int highlightDefault = defaultFlags & 32;
        if (highlightDefault != 0) {
            dirty |= 196608;
        } else if ((458752 & changedFlags) == 0) {
            dirty |= startRestartGroup.changed(statusHighlight) ? 131072 : 65536;
        }
        int countDefault = defaultFlags & 64;
        if (countDefault != 0) {
            dirty |= 1572864;
        } else if ((changedFlags & 3670016) == 0) {
            dirty |= startRestartGroup.changed(onlineCount) ? 1048576 : 524288;
        }
        int menuDefault = defaultFlags & 128;
        if (menuDefault != 0) {
            dirty |= 12582912;
        } else if ((29360128 & changedFlags) == 0) {
            dirty |= startRestartGroup.changedInstance(onMenuAction) ? 8388608 : 4194304;
        }
        int itemDefault = defaultFlags & 256;
        if (itemDefault != 0) {
            dirty |= 100663296;
        } else if ((changedFlags & 234881024) == 0) {
            dirty |= startRestartGroup.changedInstance(onItemAction) ? 67108864 : 33554432;
        }
        if ((defaultFlags & 512) != 0) {
            dirty |= 805306368;
        } else if ((1879048192 & changedFlags) == 0) {
            dirty |= startRestartGroup.changedInstance(onNavigateBack) ? 536870912 : 268435456;
        }
        Callback menuAction;
        Callback itemAction;
        // The mask keeps bit 0 and the low and high bit of every slot, and the expected value has
        // only each slot's low bit set. Skipping therefore needs every slot to read 2 or 6, bit 0
        // clear and a composer that allows it. One changed argument, such as 4 in the nickname
        // slot, clears bit 1 and forces the draw path.
        if ((1533916891 & dirty) == 306783378 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
            menuAction = onMenuAction;
            itemAction = onItemAction;
        } else {
            // On the draw path, defaulted arguments get values: showGroupMenuButton and isFriend
            // become false, statusNegative, statusHighlight and onlineCount become 0, and both
            // callbacks become null. The defaults for nickname, showBackButton and onNavigateBack
            // only mark their slots and change no value.
            int count = 0;
            if (groupMenuDefault != 0) {
                showGroupMenuButton = false;
            }
            if (friendDefault != 0) {
                isFriend = false;
            }
            long highlight = 0L;
            if (negativeDefault != 0) {
                statusNegative = 0L;
            }
            if (highlightDefault == 0) {
                highlight = statusHighlight;
            }
            if (countDefault == 0) {
                count = onlineCount;
            }
            itemAction = null;
            if (menuDefault != 0) {
                menuAction = null;
            } else {
                menuAction = onMenuAction;
            }
            if (itemDefault == 0) {
                itemAction = onItemAction;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(207610750, dirty, -1, "com.alderex.ui.im.ChatTopBar (ChatTopBar.kt:48)");
            }
            AppThemeColors appThemeColors = (AppThemeColors) startRestartGroup.consume(ThemeLocals.localThemeColors);
            // Each slot is a composableLambda with its own fixed key. The title receives nickname,
            // count and both flags, and the actions receive isFriend, both callbacks and both long
            // values, all after defaults are resolved.
            ComposableLambda titleLambda = ComposableLambdaKt.composableLambda(startRestartGroup, -684212166, true, new ChatTopBarContent(showBackButton, showGroupMenuButton, appThemeColors, isFriend, count, nickname));
            ComposableLambda navigationIconLambda = ComposableLambdaKt.composableLambda(startRestartGroup, -1295481224, true, new AppBarSlot(onNavigateBack, appThemeColors, 4));
            ComposableLambda actionsLambda = ComposableLambdaKt.composableLambda(startRestartGroup, 852105967, true, new ChatTopBarActions(isFriend, menuAction, statusNegative, itemAction, highlight));
            TopAppBarColors topAppBarColors = TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(appThemeColors.topBarBg, 0L, 0L, 0L, 0L, startRestartGroup, TopAppBarDefaults.$stable << 15, 30);
            AppBarKt.TopAppBar_GHTll3U(titleLambda, null, navigationIconLambda, actionsLambda, 0.0f, null, topAppBarColors, null, startRestartGroup, 3462, 178);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Writing the resolved values back means the restart scope below captures what was
            // drawn, not the caller's raw arguments.
            statusHighlight = highlight;
            onlineCount = count;
        }
        // When endRestartGroup returns a scope, ChipWrapper stores every argument plus the
        // original changedFlags and defaultFlags, so the composer can call this function again on
        // its own.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ChipWrapper(nickname, showBackButton, showGroupMenuButton, isFriend, statusNegative, statusHighlight, onlineCount, menuAction, itemAction, onNavigateBack, changedFlags, defaultFlags));
        }
    }

    /**
     * Picks a message in this order: fixed text for a known business code, then the response's own
     * non-blank message, then the raw error body's "message", then text for a positive HTTP
     * status, and finally fallback. The body must be an ApiResponse or null, or the cast throws.
     */
    public static final String apiErrorMessage(ApiResult apiResult, String fallback) {
        String messageForErrorCode;
        ApiResponse apiResponse = (ApiResponse) apiResult.body;
        if (apiResponse != null) {
            int code = apiResponse.getCode();
            // 1002 maps to the banned-account text, and 1004 and 1008 keep the preset
            // login-expired text by skipping the chain. 1016, 2008, 3004, 7002, 3011 and 3012 each
            // get their own text. Any other code leaves null, so the server's non-blank message is
            // used, e.g. code 500 with "timeout" returns "timeout".
            if (code != 1002) {
                messageForErrorCode = "登录已过期，请重新登录";
                if (code != 1004 && code != 1008) {
                    if (code == 1016) {
                        messageForErrorCode = "账号已进入注销流程，请使用短信验证码登录恢复或重新注册";
                    } else if (code == 2008) {
                        messageForErrorCode = "您已被禁言，无法发送消息";
                    } else if (code == 3004) {
                        messageForErrorCode = "您已不是该群成员";
                    } else if (code == 7002) {
                        messageForErrorCode = "已达当前使用上限，请前往会员中心升级";
                    } else if (code == 3011) {
                        messageForErrorCode = "对方已将你从酒友列表中移除";
                    } else if (code == 3012) {
                        messageForErrorCode = "酒友等级不足，暂时无法使用该功能";
                    } else {
                        messageForErrorCode = null;
                    }
                }
            } else {
                messageForErrorCode = "您的账户已被封禁";
            }
            if (messageForErrorCode == null) {
                String message = apiResponse.getMessage();
                messageForErrorCode = StringUtils.isBlank(message) ? null : message;
            }
            if (messageForErrorCode != null) {
                return messageForErrorCode;
            }
        }
        // This runs when there is no body or no text came from the code or the message. For
        // example, an unparsable raw body with status 404 gives
        // ImageCompressor.httpErrorMessage(404, ""), while status 0 gives fallback.
        String parseErrorBody = parseErrorBody(apiResult);
        if (parseErrorBody == null) {
            int statusCode = apiResult.status.code;
            parseErrorBody = statusCode > 0 ? ImageCompressor.httpErrorMessage(statusCode, "") : fallback;
        }
        return parseErrorBody;
    }

    /**
     * Uses the same order and code table as apiErrorMessage but casts the body to BaseResponse, so
     * both tables must be edited together to keep the messages identical.
     */
    public static final String baseErrorMessage(ApiResult apiResult, String fallback) {
        String messageForErrorCode;
        BaseResponse baseResponse = (BaseResponse) apiResult.body;
        if (baseResponse != null) {
            int code = baseResponse.getCode();
            if (code != 1002) {
                messageForErrorCode = "登录已过期，请重新登录";
                if (code != 1004 && code != 1008) {
                    if (code == 1016) {
                        messageForErrorCode = "账号已进入注销流程，请使用短信验证码登录恢复或重新注册";
                    } else if (code == 2008) {
                        messageForErrorCode = "您已被禁言，无法发送消息";
                    } else if (code == 3004) {
                        messageForErrorCode = "您已不是该群成员";
                    } else if (code == 7002) {
                        messageForErrorCode = "已达当前使用上限，请前往会员中心升级";
                    } else if (code == 3011) {
                        messageForErrorCode = "对方已将你从酒友列表中移除";
                    } else if (code == 3012) {
                        messageForErrorCode = "酒友等级不足，暂时无法使用该功能";
                    } else {
                        messageForErrorCode = null;
                    }
                }
            } else {
                messageForErrorCode = "您的账户已被封禁";
            }
            if (messageForErrorCode == null) {
                String message = baseResponse.getMessage();
                messageForErrorCode = StringUtils.isBlank(message) ? null : message;
            }
            if (messageForErrorCode != null) {
                return messageForErrorCode;
            }
        }
        String parseErrorBody = parseErrorBody(apiResult);
        if (parseErrorBody == null) {
            int statusCode = apiResult.status.code;
            parseErrorBody = statusCode > 0 ? ImageCompressor.httpErrorMessage(statusCode, "") : fallback;
        }
        return parseErrorBody;
    }

    /**
     * Returns null instead of throwing an Exception when there is no ApiErrorInfo, the raw body is
     * null or blank, the JSON lacks a non-blank "message", or parsing fails. For example,
     * {"message":"bad token"} gives "bad token", and "oops" gives null.
     */
    public static final String parseErrorBody(ApiResult apiResult) {
        try {
            ApiErrorInfo apiErrorInfo = apiResult.apiError;
            String rawBody = apiErrorInfo != null ? apiErrorInfo.getRawBody() : null;
            if (rawBody != null) {
                if (StringUtils.isBlank(rawBody)) {
                    rawBody = null;
                }
                if (rawBody != null) {
                    String message = new JSONObject(rawBody).optString("message", "");
                    if (message != null && !StringUtils.isBlank(message)) {
                        return message;
                    }
                    return null;
                }
                return null;
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A continuation that is not a DispatchedResumable gets a new CancellableResumable(1, ...). A
     * DispatchedResumable tries to reuse the instance parked in its state, and otherwise gets a
     * new CancellableResumable(2, ...).
     */
    public static final CancellableResumable takeWaiter(Resumable continuation) {
        if (!(continuation instanceof DispatchedResumable)) {
            return new CancellableResumable(1, continuation);
        }
        DispatchedResumable dispatched = (DispatchedResumable) continuation;
        CancellableResumable reused;
        CancellableResumable claimed;
        claim:
        while (true) {
            AtomicReferenceFieldUpdater stateUpdater = DispatchedResumable.stateUpdater;
            Object state = stateUpdater.get(dispatched);
            Token claimedToken = DispatchSymbols.claimedToken;
            reused = null;
            if (state == null) {
                stateUpdater.set(dispatched, claimedToken);
                claimed = null;
                break;
            }
            if (state instanceof CancellableResumable) {
                // compareAndSet is retried while the field still holds this instance; once the
                // field holds something else, continue re-reads the state and classifies it again.
                do {
                    if (stateUpdater.compareAndSet(dispatched, state, claimedToken)) {
                        claimed = (CancellableResumable) state;
                        break claim;
                    }
                } while (stateUpdater.get(dispatched) == state);
                continue;
            }
            if (state != claimedToken && !(state instanceof Throwable)) {
                throw new IllegalStateException(("Inconsistent state " + state).toString());
            }
        }
        // If the claimed instance's state is a CompletedState with a resume token, it is detached
        // and a new instance is made. Otherwise its flags are set to a fixed constant and its
        // state to ActiveState.instance, and it is returned for reuse.
        if (claimed != null) {
            AtomicReferenceFieldUpdater cancellableState = CancellableResumable.stateUpdater;
            Object current = cancellableState.get(claimed);
            if (current instanceof CompletedState && ((CompletedState) current).resumeToken != null) {
                claimed.detach();
            } else {
                CancellableResumable.flagsUpdater.set(claimed, 536870911);
                cancellableState.set(claimed, ActiveState.instance);
                reused = claimed;
            }
            if (reused != null) {
                return reused;
            }
        }
        return new CancellableResumable(2, continuation);
    }

    /**
     * Returns an index in buffer.directory that holds pos + 1, or the insertion point for it. It
     * looks only at the first segments.length entries, which must be sorted ascending, so the
     * result ranges from 0 to segments.length.
     */
    public static final int findSlot(SegmentedBuffer buffer, int pos) {
        ChatUtils.checkNotNullParameter(buffer, "<this>");
        // With directory [3, 7, 10], pos 6 finds 7 at index 1, pos 4 misses and returns 1, and pos
        // 12 misses and returns 3.
        int target = pos + 1;
        int length = buffer.segments.length;
        int[] directory = buffer.directory;
        ChatUtils.checkNotNullParameter(directory, "<this>");
        int high = length - 1;
        int low = 0;
        // Binary search; a miss yields the insertion point.
        while (true) {
            int index;
            if (low <= high) {
                // + binds before >>>, so this is (low + high) >>> 1, and the unsigned shift keeps
                // the midpoint right even if the sum overflows int.
                index = low + high >>> 1;
                int value = directory[index];
                if (value < target) {
                    low = index + 1;
                    continue;
                }
                if (value > target) {
                    high = index - 1;
                    continue;
                }
            } else {
                index = -low - 1;
            }
            // A miss stores -low - 1, and ~ turns it back into low, so the result is never
            // negative.
            return index < 0 ? ~index : index;
        }
    }
}
