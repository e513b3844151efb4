package e2;

/**
 * Ten argument type slots, P1 to P10; declares no methods itself.
 */
public interface b_2<P1,P2,P3,P4,P5,P6,P7,P8,P9,P10,R> extends kotlin.Function<R> {

}
