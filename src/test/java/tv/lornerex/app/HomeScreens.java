package tv.lornerex.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import tv.lornerex.app.modules.main.MainActivity;

/** The home tests' shared steps: the main screen started against the server stand-in, and what it shows. */
final class HomeScreens {
    private HomeScreens() {
    }

    /** MainActivity (after AppTestSupport.startApp()), once its recommend page shows its rows. */
    static MainActivity openMain() {
        // setup() runs create, start and resume, but the rows load later, so wait until the "电影"
        // row's text shows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(main.findViewById(R.id.main_content)).contains("电影"));
        return main;
    }

    /** Runs the main looper, its clock moving on (delayed posts, frames), until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // A real-time limit of 10 s. Each pass moves Robolectric's paused clock 50 ms and sleeps
        // 10 ms so work on other threads can make progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the card (the clickable view) around the text view showing this text. */
    static void clickCard(View root, String text) {
        View view = find(root, text);
        // Climbs to the nearest clickable ancestor. If the text isn't found, or no ancestor is
        // clickable, this throws rather than failing an assertion.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown text view with this text under a view, or null. */
    static TextView find(View view, String text) {
        // Any view that isn't VISIBLE is skipped along with all of its children. Only the views
        // themselves are checked, not the ancestors above the starting view.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // Depth-first search in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Adds the views with this id under a view to `out`, in layout order. */
    static void collect(View view, int id, List<View> out) {
        // Unlike find and texts, this also collects hidden views.
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** The texts of the shown text views under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
