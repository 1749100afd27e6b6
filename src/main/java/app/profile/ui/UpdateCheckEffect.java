package app.profile.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.State;

import com.alderex.ui.profile.AppUpdateViewModel;

public final class UpdateCheckEffect extends nc.i_2 implements uc.e_2 {
    public final AppUpdateViewModel $appUpdateViewModel;
    public final Context $context;
    public final State<AppUpdateUiState> $updateState$delegate;

    public UpdateCheckEffect(Context context, AppUpdateViewModel appUpdateViewModel, State<AppUpdateUiState> state, lc.e_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$appUpdateViewModel = appUpdateViewModel;
        this.$updateState$delegate = state;
    }

    @Override
    public final lc.e_2 create(Object obj, lc.e_2 continuation) {
        return new UpdateCheckEffect(this.$context, this.$appUpdateViewModel, this.$updateState$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateCheckEffect effect = (UpdateCheckEffect) create(obj, (lc.e_2) obj2);
        hc.o_2 unit = hc.o_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    /**
     * Only noUpdateFound triggers the toast. The flag is cleared straight after, so the same
     * result shows no second toast when the effect runs again.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        i9.i1_2.n(obj);
        if (this.$updateState$delegate.getValue().noUpdateFound) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.$context, "已是最新版本", 0).show();
            gd.m1_2 mutableStateFlow = this.$appUpdateViewModel.mutableUiState;
            // Reset the no-update flag, keeping the other fields
            mutableStateFlow.j(AppUpdateUiState.copy$default((AppUpdateUiState) mutableStateFlow.getValue(), false, null, false, false, false, 0, null, null, false, null, 0L, 1791));
        }
        return hc.o_2.a;
    }
}
