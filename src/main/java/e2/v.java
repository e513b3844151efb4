package e2;

/**
 * Eight argument type slots, P1 to P8; declares no methods here.
 */
public interface v<P1,P2,P3,P4,P5,P6,P7,P8,R> extends kotlin.Function<R> {

}
