/*
 * Coroutine body that works only on Compose state holders shared with the screen, given a region
 * list and a Context for lookups. The city lookup needs query1, the district lookup needs both
 * queries, and resultMode records how far the lookup went. invoke runs it at once on a fresh
 * instance and returns Unit.
 */
package app.profile.ui;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import app.coroutine.utils.RegionLookup;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

// Fills the initial list and restores results for queries already entered, then ends the initial loading
public final class SearchEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final List allRegions;
    public final Context context;
    public final MutableState initialList;
    public final MutableState query1;
    public final MutableState firstResults;
    public final MutableState query2;
    public final MutableState secondResults;
    /**
     * Set to 1 when only query1 is non-empty and to 2 when both queries are; left as it was when
     * query1 is empty.
     */
    public final MutableIntState resultMode;
    public final MutableState isInitialLoading;

    public SearchEffect(List allRegions, Context context, MutableState initialList, MutableState query1, MutableState firstResults, MutableState query2, MutableState secondResults, MutableIntState resultMode, MutableState isInitialLoading, Continuation continuation) {
        super(2, continuation);
        this.allRegions = allRegions;
        this.context = context;
        this.initialList = initialList;
        this.query1 = query1;
        this.firstResults = firstResults;
        this.query2 = query2;
        this.secondResults = secondResults;
        this.resultMode = resultMode;
        this.isInitialLoading = isInitialLoading;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchEffect(this.allRegions, this.context, this.initialList, this.query1, this.firstResults, this.query2, this.secondResults, this.resultMode, this.isInitialLoading, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SearchEffect searchEffect = (SearchEffect) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        searchEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // Published first and on every run, even when no query is set.
        this.initialList.setValue(this.allRegions);
        // query1 and query2 are cast to String and measured with length, so both holders must
        // contain a non-null String.
        if (((String) this.query1.getValue()).length() > 0) {
            String value = (String) this.query1.getValue();
            List cities = RegionLookup.getCities(this.context, value);
            this.firstResults.setValue(cities);
            // query2 is looked at only when query1 is non-empty; e.g. query1 set and query2 empty
            // fills firstResults, leaves secondResults untouched and sets mode 1.
            int length = ((String) this.query2.getValue()).length();
            if (length > 0) {
                List filteredCities = RegionLookup.getDistricts(this.context, (String) this.query1.getValue(), (String) this.query2.getValue());
                this.secondResults.setValue(filteredCities);
                this.resultMode.setIntValue(2);
            } else {
                this.resultMode.setIntValue(1);
            }
        }
        // Runs on every path, including when no query was set, so loading ends only after the
        // holders above have their values.
        this.isInitialLoading.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
