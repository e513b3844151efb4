package e2;

/**
 * Six argument type slots, P1 to P6; no methods declared here.
 */
public interface t_2<P1,P2,P3,P4,P5,P6,R> extends kotlin.Function<R> {

}
