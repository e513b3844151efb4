package e2;

/**
 * Three argument types; f takes P1, P2, P3, returning R.
 */
public interface q_2<P1,P2,P3,R> extends kotlin.Function<R> {
    R f(P1 param1, P2 param2, P3 param3);

}
