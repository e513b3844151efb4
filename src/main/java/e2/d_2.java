package e2;

/**
 * Twelve argument type slots, P1 to P12; no methods declared here.
 */
public interface d_2<P1,P2,P3,P4,P5,P6,P7,P8,P9,P10,P11,P12,R> extends kotlin.Function<R> {

}
