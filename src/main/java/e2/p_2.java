package e2;

/**
 * Two argument types; g takes one of each and returns R.
 */
public interface p_2<P1,P2,R> extends kotlin.Function<R>{

    R g(P1 param1, P2 param2);
}
