package app.party.ui;

import com.alderex.data.remote.api.FavoriteApi;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** Hilt entry point the party detail's favourite check (checkFavoriteState) fetches FavoriteApi through. */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface ApiEntryPoint {
    FavoriteApi favoriteApi();
}
