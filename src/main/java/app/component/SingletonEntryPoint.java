/*
 * Empty entry-point interface installed into the singleton component, with the application class
 * recorded as its originating element.
 */
package app.component;

import com.alderex.WhereDrunkApp;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({SingletonComponent.class})
@OriginatingElement(topLevelClass = WhereDrunkApp.class)
public interface SingletonEntryPoint {
}
