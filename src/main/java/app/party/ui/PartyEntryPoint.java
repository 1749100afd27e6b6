package app.party.ui;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** 安装在单例组件中的 Hilt 入口点。 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface PartyEntryPoint {}
