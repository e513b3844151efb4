package e2;

/**
 * Seven argument type slots, P1 to P7; declares no methods here.
 */
public interface u_2<P1,P2,P3,P4,P5,P6,P7,R> extends kotlin.Function<R> {

}
