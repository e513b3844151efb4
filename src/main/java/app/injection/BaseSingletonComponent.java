package app.injection;

/**
 * Base Application Component class for Hilt dependency injection
 */
public abstract class BaseSingletonComponent implements
  dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
  dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
  dagger.hilt.internal.GeneratedComponent,
  ApplicationInjector {
}
