package e2;

/**
 * Nine argument type slots, P1 to P9; declares no methods here.
 */
public interface w_2<P1,P2,P3,P4,P5,P6,P7,P8,P9,R> extends kotlin.Function<R> {

}
