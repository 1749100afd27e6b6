/*
 * Presents an ImmutableList as an AbstractFixedList sized by that list, reading each index
 * straight from it.
 */
package app.coroutine.utils;

public final class ItemListView extends AbstractFixedList {
    public final ImmutableList items;



    public ItemListView(ImmutableList items, int offset) {
        super(items.size(), offset);
        this.items = items;


    }

    @Override
    public final Object itemAt(int index) {
        return this.items.get(index);
    }
}
