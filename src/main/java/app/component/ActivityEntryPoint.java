/*
 * Empty entry-point interface that its annotations install into the activity component, with
 * MainActivity recorded as its originating element.
 */
package app.component;

import com.alderex.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = MainActivity.class)
public interface ActivityEntryPoint {
}
