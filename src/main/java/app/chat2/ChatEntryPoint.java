package app.chat2;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** Hilt entry point the chat screens fetch application providers through. */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface ChatEntryPoint {}
