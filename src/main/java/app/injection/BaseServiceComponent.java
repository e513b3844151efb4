package app.injection;

/**
 * Base activity-retained component class for Hilt dependency injection
 */
public abstract class BaseServiceComponent implements
  D1.b_2,
  dagger.hilt.android.internal.managers.a_2.a_3,
  dagger.hilt.android.internal.managers.c_2.c_3,
  J1.a_2 {
}
