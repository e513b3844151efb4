// Stand-in for the Flutter engine: keeps the surface and reports display changes to listeners.
package io.flutter.embedding.engine;

import android.view.Surface;

import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterJNI {
    private final List<FlutterUiDisplayListener> listeners = new CopyOnWriteArrayList<>();
    private Surface surface;

    public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        listeners.add(listener);
    }

    /** A surface shows the UI; a null surface stops showing it. */
    public void onSurfaceWindowChanged(Surface surface) {
        this.surface = surface;
        for (FlutterUiDisplayListener listener : listeners) {
            if (surface != null) {
                listener.onFlutterUiDisplayed();
            } else {
                listener.onFlutterUiNoLongerDisplayed();
            }
        }
    }
}
