/*
 * Immutable snapshot of the favorites screen: the favorite and status-favorite lists, two loading
 * flags, an optional error, a data source, limits and VIP level, and the upgrade dialog fields.
 * copy$default builds a changed copy, taking each field from its argument or, when that field's
 * mask bit is set, from the existing state. equals, hashCode and toString cover all ten fields, so
 * a new state with equal content compares equal to the old one.
 */
package app.favorites;

import app.chat.p3_2;

import app.source.DataSource;

import java.util.ArrayList;
import java.util.List;

public final class MyFavoritesUiState {
    public final DataSource dataSource;
    public final String errorMessage;
    public final List favorites;
    public final boolean isLoading;
    public final boolean isLoadingStatuses;
    public final int maxFavorites;
    public final boolean showVipUpgradeDialog;
    public final List statusFavorites;
    public final int vipLevel;
    public final String vipUpgradeMessage;

    /**
     * favorites, statusFavorites, dataSource and vipUpgradeMessage pass through p3_2.p with their
     * names. errorMessage does not, and hashCode and toString allow it to be null.
     */
    public MyFavoritesUiState(List favorites, List statusFavorites, boolean isLoading, boolean isLoadingStatuses, String errorMessage, DataSource dataSource, int maxFavorites, int vipLevel, boolean showVipUpgradeDialog, String vipUpgradeMessage) {
        p3_2.p(favorites, "favorites");
        p3_2.p(statusFavorites, "statusFavorites");
        p3_2.p(dataSource, "dataSource");
        p3_2.p(vipUpgradeMessage, "vipUpgradeMessage");
        this.favorites = favorites;
        this.statusFavorites = statusFavorites;
        this.isLoading = isLoading;
        this.isLoadingStatuses = isLoadingStatuses;
        this.errorMessage = errorMessage;
        this.dataSource = dataSource;
        this.maxFavorites = maxFavorites;
        this.vipLevel = vipLevel;
        this.showVipUpgradeDialog = showVipUpgradeDialog;
        this.vipUpgradeMessage = vipUpgradeMessage;
    }

    /**
     * Mask bits: 1 favorites, 2 statusFavorites, 4 isLoading, 8 isLoadingStatuses, 16
     * errorMessage, 32 dataSource, 64 maxFavorites, 128 vipLevel, 256 showVipUpgradeDialog, 512
     * vipUpgradeMessage. Example: mask 1021, which is every bit but 2, keeps all fields except
     * statusFavorites, which comes from the argument.
     */
    public static MyFavoritesUiState copy$default(MyFavoritesUiState myFavoritesUiState, List favorites, ArrayList statusFavorites, boolean isLoading, boolean isLoadingStatuses, String errorMessage, DataSource dataSource, int maxFavorites, int vipLevel, int mask) {
        // A set bit keeps the current value. A clear bit takes the argument even when it is null
        // or false, so the caller must clear exactly the bits of the fields it means to change.
        List newFavorites = (mask & 1) != 0 ? myFavoritesUiState.favorites : favorites;
        List newStatusFavorites = (mask & 2) != 0 ? myFavoritesUiState.statusFavorites : statusFavorites;
        boolean newIsLoading = (mask & 4) != 0 ? myFavoritesUiState.isLoading : isLoading;
        boolean newIsLoadingStatuses = (mask & 8) != 0 ? myFavoritesUiState.isLoadingStatuses : isLoadingStatuses;
        String newErrorMessage = (mask & 16) != 0 ? myFavoritesUiState.errorMessage : errorMessage;
        DataSource newDataSource = (mask & 32) != 0 ? myFavoritesUiState.dataSource : dataSource;
        int newMaxFavorites = (mask & 64) != 0 ? myFavoritesUiState.maxFavorites : maxFavorites;
        int newVipLevel = (mask & 128) != 0 ? myFavoritesUiState.vipLevel : vipLevel;
        // The VIP dialog fields have no parameters; without their mask bits they fall back to false and null
        boolean newShowVipUpgradeDialog = (mask & 256) != 0 ? myFavoritesUiState.showVipUpgradeDialog : false;
        String newVipUpgradeMessage = (mask & 512) != 0 ? myFavoritesUiState.vipUpgradeMessage : null;
        p3_2.p(newFavorites, "favorites");
        p3_2.p(newStatusFavorites, "statusFavorites");
        p3_2.p(newDataSource, "dataSource");
        p3_2.p(newVipUpgradeMessage, "vipUpgradeMessage");
        // Returns a new state; the receiver is left unchanged.
        return new MyFavoritesUiState(newFavorites, newStatusFavorites, newIsLoading, newIsLoadingStatuses, newErrorMessage, newDataSource, newMaxFavorites, newVipLevel, newShowVipUpgradeDialog, newVipUpgradeMessage);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MyFavoritesUiState)) {
            return false;
        }
        MyFavoritesUiState myFavoritesUiState = (MyFavoritesUiState) other;
        // dataSource is compared with ==, by reference, unlike the list and string fields.
        return p3_2.h(this.favorites, myFavoritesUiState.favorites) && p3_2.h(this.statusFavorites, myFavoritesUiState.statusFavorites) && this.isLoading == myFavoritesUiState.isLoading && this.isLoadingStatuses == myFavoritesUiState.isLoadingStatuses && p3_2.h(this.errorMessage, myFavoritesUiState.errorMessage) && this.dataSource == myFavoritesUiState.dataSource && this.maxFavorites == myFavoritesUiState.maxFavorites && this.vipLevel == myFavoritesUiState.vipLevel && this.showVipUpgradeDialog == myFavoritesUiState.showVipUpgradeDialog && p3_2.h(this.vipUpgradeMessage, myFavoritesUiState.vipUpgradeMessage);
    }

    @Override
    public final int hashCode() {
        // Same field order as equals; a null errorMessage adds 0.
        int hash = ((((((this.favorites.hashCode() * 31) + this.statusFavorites.hashCode()) * 31) + Boolean.hashCode(this.isLoading)) * 31) + Boolean.hashCode(this.isLoadingStatuses)) * 31;
        String errorMessage = this.errorMessage;
        return ((((((((((hash + (errorMessage == null ? 0 : errorMessage.hashCode())) * 31) + this.dataSource.hashCode()) * 31) + Integer.hashCode(this.maxFavorites)) * 31) + Integer.hashCode(this.vipLevel)) * 31) + Boolean.hashCode(this.showVipUpgradeDialog)) * 31) + this.vipUpgradeMessage.hashCode();
    }

    @Override
    public final String toString() {
        return "MyFavoritesUiState(favorites=" + this.favorites + ", statusFavorites=" + this.statusFavorites + ", isLoading=" + this.isLoading + ", isLoadingStatuses=" + this.isLoadingStatuses + ", errorMessage=" + this.errorMessage + ", dataSource=" + this.dataSource + ", maxFavorites=" + this.maxFavorites + ", vipLevel=" + this.vipLevel + ", showVipUpgradeDialog=" + this.showVipUpgradeDialog + ", vipUpgradeMessage=" + this.vipUpgradeMessage + ")";
    }
}
