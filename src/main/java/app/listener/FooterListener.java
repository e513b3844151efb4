package app.listener;

import android.content.Context;

/**
 * The home screen as the presenters see it: "more" of a type, and the context to start screens from.
 */
public interface FooterListener {
    /** Shows the page of the type with this id. */
    void onRecommendClick(int typeId);

    Context getActivityContext();
}
