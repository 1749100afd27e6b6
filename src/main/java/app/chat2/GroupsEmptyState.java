/*
 * Field-less UiEvent2 subtype exposed as one shared INSTANCE.
 */
package app.chat2;

public final class GroupsEmptyState extends UiEvent2 {
    public static final GroupsEmptyState INSTANCE = new GroupsEmptyState();
}
