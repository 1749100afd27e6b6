/*
 * Presents an ItemList as an IndexedList and fetches each item by index through get.
 */
package app.compose.scope;

public final class ItemListView extends IndexedList {
    public final ItemList items;

    public ItemListView(ItemList items, int limit) {
        // items.size() is read once here and passed to IndexedList together with limit.
        super(items.size(), limit);
        this.items = items;
    }

    @Override
    public final Object getItem(int index) {
        return this.items.get(index);
    }
}
