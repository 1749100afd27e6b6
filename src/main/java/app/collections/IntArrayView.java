/*
 * Presents the slice array[start, end) of an int array as a List of boxed Integers without copying
 * it. get and set check the list index with PermissionUtils, then add start to reach the array.
 * Writes go straight into the shared array, so every view over it sees them. subList returns
 * another view over the same array with shifted bounds.
 */
package app.collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import app.compose.scope.PermissionUtils;

public final class IntArrayView extends AbstractList<Object> implements RandomAccess, Serializable {

  public final int[] array;
  public final int start;
  public final int end;

  public IntArrayView(final int[] array, final int start, final int end) {
    this.array = array;
    this.start = start;
    this.end = end;
  }

  /**
   * Uses the same 31-multiplier fold as List.hashCode, and an Integer hashes to its own value, so
   * a view hashes like any List of the same numbers; [1, 2] gives (1*31+1)*31+2 = 994.
   */
  @Override
  public int hashCode() {
    int result = 1;
    for (int s = start; s < end; s++) {
      result = result * 31 + array[s];
    }
    return result;
  }

  /**
   * Returns the position relative to start, not the array index; anything that is not an Integer,
   * null included, gives -1 without scanning.
   */
  @Override
  public int indexOf(final Object element) {
    if (element instanceof Integer) {
      final int i = (Integer) element;

      int first = start;
      int last = end - 1;
      while (first <= last) {
        if (array[first] == i) {
          return first - start;
        }
        first++;
      }
    }
    return -1;
  }

  /**
   * Scans from the end back to start, so the last match wins.
   */
  @Override
  public int lastIndexOf(final Object element) {
    if (element instanceof Integer) {
      final int i = (Integer) element;

      int first = start;
      int last = end - 1;
      while (last >= first) {
        if (array[last] == i) {
          return last - start;
        }
        last--;
      }
    }
    return -1;
  }

  @Override
  public boolean contains(final Object element) {
    return indexOf(element) != -1;
  }

  @Override
  public int size() {
    return end - start;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  /**
   * Writes into the shared array, so the change shows in every view over it; the previous int is
   * returned boxed.
   */
  @Override
  public Object set(final int index, final Object element) {
    final Integer number = (Integer) element;

    PermissionUtils.checkIndex(index, size());
    final int idx = start + index;

    final int old = array[idx];
    array[idx] = number;
    return old;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Another view is compared int by int from its own start offset; any other object falls back
    // to AbstractList's element-wise equality.
    if (o instanceof IntArrayView) {
      final IntArrayView other = (IntArrayView) o;
      final int size = size();
      if (other.size() != size) {
        return false;
      }

      for (int i = 0, j = start; i < size; i++, j++) {
        if (array[j] != other.array[other.start + i]) {
          return false;
        }
      }
      return true;
    }
    return super.equals(o);
  }

  @Override
  public Object get(final int index) {
    PermissionUtils.checkIndex(index, size());
    return array[start + index];
  }

  /**
   * The new view shares the array; with start 3, subList(1, 4) covers array indexes 4 to 6.
   */
  @Override
  public List<Object> subList(final int fromIndex, final int toIndex) {
    PermissionUtils.checkRange(fromIndex, toIndex, size());
    if (fromIndex == toIndex) {
      return Collections.emptyList();
    }
    return new IntArrayView(array, start + fromIndex, start + toIndex);
  }

  @Override
  public String toString() {
    final StringBuilder result = new StringBuilder(size() * 5);
    result.append('[');

    result.append(array[start]);
    for (int i = start + 1; i < end; i++) {
      result.append(", ").append(array[i]);
    }

    result.append(']');
    return result.toString();
  }
}
