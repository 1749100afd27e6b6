package entrypoints;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** Application-wide Hilt entry point. */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface AppEntryPoint {}
