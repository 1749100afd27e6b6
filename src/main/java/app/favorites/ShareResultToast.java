/*
 * Coroutine body that handles one ShareResult. On ShareSuccess it shows a short toast and then
 * calls onShared. On ShowError it shows that error's message as a short toast. Any other result
 * does nothing.
 */
package app.favorites;

import android.content.Context;
import android.widget.Toast;

public final class ShareResultToast extends nc.i_2 implements uc.e_2 {
    public final Context $context;
    public final uc.a_2 $onShared;
    public Object L$0;

    public ShareResultToast(Context context, uc.a_2 onShared, lc.e_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$onShared = onShared;
    }

    @Override
    public final lc.e_2 create(Object obj, lc.e_2 continuation) {
        // Each value gets a fresh instance that stores the value in L$0, which invokeSuspend
        // reads; invoke chains create and invokeSuspend.
        ShareResultToast shareResultToast = new ShareResultToast(this.$context, this.$onShared, continuation);
        shareResultToast.L$0 = obj;
        return shareResultToast;
    }

    @Override
    public final Object invoke(Object shareResult, Object continuation) {
        return ((ShareResultToast) create((ShareResult) shareResult, (lc.e_2) continuation)).invokeSuspend(hc.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        i9.i1_2.n($result);
        ShareResult shareResult = (ShareResult) this.L$0;
        if (shareResult instanceof ShareSuccess) {
            // Duration 0 is Toast.LENGTH_SHORT; onShared runs only on success and only after the
            // toast is shown.
            Toast.makeText(this.$context, "地点已分享", 0).show();
            this.$onShared.invoke();
        } else if (shareResult instanceof ShowError) {
            Toast.makeText(this.$context, ((ShowError) shareResult).message, 0).show();
        }
        return hc.o_2.a;
    }
}
