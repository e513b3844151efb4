package app.cache;

/**
 * App-wide object that AppComponent keeps as a singleton and injects into every activity.
 */
public class Cache {
}
