package e2;

/**
 * Adds one method of its own: b, taking nothing, returning R.
 */
public interface a_2<R> extends kotlin.Function<R> {

    R b();
}
