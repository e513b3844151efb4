package e2;

/**
 * One argument type P1; i takes that argument and returns R.
 */
public interface l_2<P1,R> extends kotlin.Function<R>{

    R i(P1 param1);
}
