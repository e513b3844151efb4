package e2;

/**
 * Five argument type slots, P1 to P5; no methods declared here.
 */
public interface s_2<P1,P2,P3,P4,P5,R> extends kotlin.Function<R> {

}
