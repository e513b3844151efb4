package app.injection;

/**
 * Base Application Component class for Hilt dependency injection
 */
public abstract class BaseSingletonComponent implements
  E1.a_2.a_3,
  dagger.hilt.android.internal.managers.c_2.a_2,
  J1.a_2,
  ApplicationInjector {
}
