package app.injection;

/**
 * Base ViewModel component class for Hilt dependency injection
 */
public abstract class BaseViewModel2 implements
  D1.d_2,
  H1.c_2.b_2,
  J1.a_2 {
}
