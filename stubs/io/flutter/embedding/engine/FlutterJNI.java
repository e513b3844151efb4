// Stand-in for the Flutter engine: reports display changes of its surface to listeners.
package io.flutter.embedding.engine;

import android.view.Surface;

import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterJNI {
    private final List<FlutterUiDisplayListener> listeners = new CopyOnWriteArrayList<>();

    public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        listeners.add(listener);
    }

    /** A surface shows the UI; a null surface stops showing it. */
    public void onSurfaceWindowChanged(Surface surface) {
        for (FlutterUiDisplayListener listener : listeners) {
            if (surface != null) {
                listener.onFlutterUiDisplayed();
            } else {
                listener.onFlutterUiNoLongerDisplayed();
            }
        }
    }
}
