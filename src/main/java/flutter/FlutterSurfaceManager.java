/*
 * Wraps a FlutterJNI handle. The constructor registers a listener that records whether Flutter UI
 * is shown, and setSurface hands a new Surface to the engine.
 */
package flutter;

import android.annotation.TargetApi;
import android.view.Surface;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

import java.util.concurrent.atomic.AtomicLong;

@TargetApi(16)
public class FlutterSurfaceManager {

    private final FlutterJNI flutterJNI;

    private final AtomicLong mId = new AtomicLong(0L);

    private boolean isDisplaying = false;

    /**
     * FlutterJNI calls these to flip isDisplaying as Flutter UI appears or goes away.
     */
    private final FlutterUiDisplayListener listener = new FlutterUiDisplayListener() {
        @Override
        public void onFlutterUiNoLongerDisplayed() {
            isDisplaying = false;
        }

        @Override
        public void onFlutterUiDisplayed() {
            isDisplaying = true;
        }
    };


    public FlutterSurfaceManager(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
        this.flutterJNI.addIsDisplayingFlutterUiListener(listener);
    }

    public void setSurface(Surface surface) {
        // Tells the engine through onSurfaceWindowChanged that its window surface is now this one.
        flutterJNI.onSurfaceWindowChanged(surface);
    }
}
