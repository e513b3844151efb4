package e2;

/**
 * Four argument type slots, P1 to P4; no methods declared here.
 */
public interface r_2<P1,P2,P3,P4,R> extends kotlin.Function<R> {

}
