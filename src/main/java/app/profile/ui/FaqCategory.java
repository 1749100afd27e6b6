package app.profile.ui;

import app.chat.ChatUtils;

import java.util.List;

/** FAQ category with its items. */
public final class FaqCategory {
  public final String title;
  public final List items;

  public FaqCategory(final String title, final List items) {
    super();

    this.title = title;
    this.items = items;
  }

  public int hashCode() {
    // Hashing dereferences both fields, so title and items must be non-null. Equal categories hash
    // alike because equals checks the same two fields.
    return title.hashCode() * 31 + items.hashCode();
  }

  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof FaqCategory)) {
      return false;
    } else {
      FaqCategory other = (FaqCategory)obj;
      if (!ChatUtils.areEqual(this.title, other.title)) {
        return false;
      } else {
        return ChatUtils.areEqual(this.items, other.items);
      }
    }
  }

  public String toString() {
    return "FaqCategory(title=" + this.title + ", items=" + this.items + ")";
  }
}
