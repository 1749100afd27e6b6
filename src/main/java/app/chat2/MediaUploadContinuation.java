/*
 * Keeps the locals of prepareVideoForUpload (resolver, uri, mimeType, position, view model) across
 * suspensions. On resume it saves the result, sets the sign bit of state and re-enters that
 * function with null and zero arguments. The function then reads everything back from this object.
 */
package app.chat2;

import android.content.ContentResolver;
import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.alderex.ui.im.ChatViewModel;

// Continuation state for ChatMediaKt.prepareVideoForUpload.
public final class MediaUploadContinuation extends ContinuationImpl {
  public int position;
  public ChatViewModel viewModel;
  public String mimeType;
  public int state;
  public Object result;
  public ContentResolver resolver;
  public Uri uri;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.state |= Integer.MIN_VALUE;
    Object object =
        ChatMediaKt.prepareVideoForUpload(null, null, null, 0, null, this);
    return object;
  }

  public MediaUploadContinuation(Continuation completion) {
    super(completion);
  }
}
