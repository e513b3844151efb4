package e2;

/**
 * One argument type P1; i takes that argument and returns R.
 */
public interface l_2<P1,R> extends V1.a_2<R>{

    R i(P1 param1);
}
