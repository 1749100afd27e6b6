package comparators;

import com.alderex.data.remote.model.PoiSelectionItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparators merged into one class; kind selects the order. Kind 5 puts places nearest first by
 * their distance.
 */
public final class ComparisonAdapter implements Comparator<Object> {
    public final int kind;

    public ComparisonAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((PoiSelectionItem) a).getDistance(), ((PoiSelectionItem) b).getDistance());
    }
}
