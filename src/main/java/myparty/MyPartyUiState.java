/*
 * Immutable snapshot of the party screen: a selected tab and four paged lists, namely pending
 * invitations, created parties, participating parties and history. Each list is paired with a
 * hasMore flag and a page number, and three loading flags plus an optional error text complete the
 * state. The constructor rejects null lists and copy$default builds a modified copy from a bit
 * mask. equals, hashCode and toString walk the seventeen fields in constructor order, not
 * declaration order.
 */
package myparty;

import app.chat.BitmapUtils;

import java.util.List;

public final class MyPartyUiState {
   /**
    * Fields are declared in a different order from the constructor's; copy$default, equals and
    * hashCode depend only on the constructor order.
    */
   public final boolean isRefreshing;
   public final boolean pendingHasMore;
   public final int createdPage;
   public final boolean createdHasMore;
   public final int pendingPage;
   public final int participatingPage;
   public final int historyPage;
   /**
    * Lists are stored by reference as passed in, not copied.
    */
   public final List historyItems;
   public final List myCreatedParties;
   public final List participatingParties;
   /**
    * The only nullable field: null means no error, and MyPartyEventCollector resets it to null.
    */
   public final String error;
   public final List pendingInvitations;
   public final boolean isLoadingMore;
   public final boolean isLoading;
   /**
    * MyPartyEventCollector reloads a tab only when this is 1, 2 or 3.
    */
   public final int selectedTab;
   public final boolean historyHasMore;
   public final boolean participatingHasMore;

   public MyPartyUiState(int selectedTab, List pendingInvitations, boolean pendingHasMore, int pendingPage, List myCreatedParties, boolean createdHasMore, int createdPage, List participatingParties, boolean participatingHasMore, int participatingPage, List historyItems, boolean historyHasMore, int historyPage, boolean isLoading, boolean isLoadingMore, boolean isRefreshing, String error) {
      // The four lists go through checkParameterNotNull before any field is assigned. error is
      // left out of these checks because null marks the absence of an error.
      BitmapUtils.checkParameterNotNull(pendingInvitations, "pendingInvitations");
      BitmapUtils.checkParameterNotNull(myCreatedParties, "myCreatedParties");
      BitmapUtils.checkParameterNotNull(participatingParties, "participatingParties");
      BitmapUtils.checkParameterNotNull(historyItems, "historyItems");
      this.selectedTab = selectedTab;
      this.pendingInvitations = pendingInvitations;
      this.pendingHasMore = pendingHasMore;
      this.pendingPage = pendingPage;
      this.myCreatedParties = myCreatedParties;
      this.createdHasMore = createdHasMore;
      this.createdPage = createdPage;
      this.participatingParties = participatingParties;
      this.participatingHasMore = participatingHasMore;
      this.participatingPage = participatingPage;
      this.historyItems = historyItems;
      this.historyHasMore = historyHasMore;
      this.historyPage = historyPage;
      this.isLoading = isLoading;
      this.isLoadingMore = isLoadingMore;
      this.isRefreshing = isRefreshing;
      this.error = error;
   }

   /**
    * Bit mask i chooses per field: a set bit keeps the old value and a clear bit uses the
    * argument. Bits follow constructor order, starting at 1 for selectedTab and doubling up to
    * 65536 for error; the char literal in the sixteenth test is the mask for isRefreshing. For
    * example, i=131070 keeps every field but selectedTab, which comes from the argument, so the
    * tab changes and the lists stay intact.
    */
   public static MyPartyUiState copy$default(MyPartyUiState myPartyUiState, int selectedTab, List pendingInvitations, boolean pendingHasMore, int pendingPage, List myCreatedParties, boolean createdHasMore, int createdPage, List participatingParties, boolean participatingHasMore, int participatingPage, List historyItems, boolean historyHasMore, int historyPage, boolean isLoading, boolean isLoadingMore, boolean isRefreshing, String error, int i) {
      return new MyPartyUiState((i & 1) != 0 ? myPartyUiState.selectedTab : selectedTab, (i & 2) != 0 ? myPartyUiState.pendingInvitations : pendingInvitations, (i & 4) != 0 ? myPartyUiState.pendingHasMore : pendingHasMore, (i & 8) != 0 ? myPartyUiState.pendingPage : pendingPage, (i & 16) != 0 ? myPartyUiState.myCreatedParties : myCreatedParties, (i & 32) != 0 ? myPartyUiState.createdHasMore : createdHasMore, (i & 64) != 0 ? myPartyUiState.createdPage : createdPage, (i & 128) != 0 ? myPartyUiState.participatingParties : participatingParties, (i & 256) != 0 ? myPartyUiState.participatingHasMore : participatingHasMore, (i & 512) != 0 ? myPartyUiState.participatingPage : participatingPage, (i & 1024) != 0 ? myPartyUiState.historyItems : historyItems, (i & 2048) != 0 ? myPartyUiState.historyHasMore : historyHasMore, (i & 4096) != 0 ? myPartyUiState.historyPage : historyPage, (i & 8192) != 0 ? myPartyUiState.isLoading : isLoading, (i & 16384) != 0 ? myPartyUiState.isLoadingMore : isLoadingMore, (i & '耀') != 0 ? myPartyUiState.isRefreshing : isRefreshing, (i & 65536) != 0 ? myPartyUiState.error : error);
   }

   public String toString() {
      // Prints every field, including the full contents of each list through the list's own
      // toString.
      return "MyPartyUiState(selectedTab=" + this.selectedTab + ", pendingInvitations=" + this.pendingInvitations + ", pendingHasMore=" + this.pendingHasMore + ", pendingPage=" + this.pendingPage + ", myCreatedParties=" + this.myCreatedParties + ", createdHasMore=" + this.createdHasMore + ", createdPage=" + this.createdPage + ", participatingParties=" + this.participatingParties + ", participatingHasMore=" + this.participatingHasMore + ", participatingPage=" + this.participatingPage + ", historyItems=" + this.historyItems + ", historyHasMore=" + this.historyHasMore + ", historyPage=" + this.historyPage + ", isLoading=" + this.isLoading + ", isLoadingMore=" + this.isLoadingMore + ", isRefreshing=" + this.isRefreshing + ", error=" + this.error + ")";
   }

   public int hashCode() {
      // Folds the fields with a multiplier of 31 in constructor order, split over several
      // statements; only error can be null, and it then adds 0.
      int result = Integer.hashCode(this.selectedTab);
      result = (result * 31 + this.pendingInvitations.hashCode()) * 31 + Boolean.hashCode(this.pendingHasMore);
      result = result * 31 + Integer.hashCode(this.pendingPage);
      result = (result * 31 + this.myCreatedParties.hashCode()) * 31 + Boolean.hashCode(this.createdHasMore);
      result = result * 31 + Integer.hashCode(this.createdPage);
      result = (result * 31 + this.participatingParties.hashCode()) * 31 + Boolean.hashCode(this.participatingHasMore);
      result = result * 31 + Integer.hashCode(this.participatingPage);
      // This one statement folds four fields: historyItems, historyHasMore, historyPage and
      // isLoading.
      result = (((result * 31 + this.historyItems.hashCode()) * 31 + Boolean.hashCode(this.historyHasMore)) * 31 + Integer.hashCode(this.historyPage)) * 31 + Boolean.hashCode(this.isLoading);
      result = (result * 31 + Boolean.hashCode(this.isLoadingMore)) * 31 + Boolean.hashCode(this.isRefreshing);
      return result * 31 + (this.error == null ? 0 : this.error.hashCode());
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof MyPartyUiState)) {
         return false;
      } else {
         MyPartyUiState other = (MyPartyUiState)obj;
         // Primitive checks and list comparisons alternate in constructor order, and the first
         // mismatch returns false.
         if (this.selectedTab != other.selectedTab) {
            return false;
         } else if (!BitmapUtils.areEqual(this.pendingInvitations, other.pendingInvitations)) {
            return false;
         } else if (this.pendingHasMore != other.pendingHasMore) {
            return false;
         } else if (this.pendingPage != other.pendingPage) {
            return false;
         } else if (!BitmapUtils.areEqual(this.myCreatedParties, other.myCreatedParties)) {
            return false;
         } else if (this.createdHasMore != other.createdHasMore) {
            return false;
         } else if (this.createdPage != other.createdPage) {
            return false;
         } else if (!BitmapUtils.areEqual(this.participatingParties, other.participatingParties)) {
            return false;
         } else if (this.participatingHasMore != other.participatingHasMore) {
            return false;
         } else if (this.participatingPage != other.participatingPage) {
            return false;
         } else if (!BitmapUtils.areEqual(this.historyItems, other.historyItems)) {
            return false;
         } else if (this.historyHasMore != other.historyHasMore) {
            return false;
         } else if (this.historyPage != other.historyPage) {
            return false;
         } else if (this.isLoading != other.isLoading) {
            return false;
         } else if (this.isLoadingMore != other.isLoadingMore) {
            return false;
         } else if (this.isRefreshing != other.isRefreshing) {
            return false;
         } else {
            // The last field, error, decides the result once all the others match.
            return BitmapUtils.areEqual(this.error, other.error);
         }
      }
   }
}
