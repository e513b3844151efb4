package app.injection;

/**
 * Base ViewModel component class for Hilt dependency injection
 */
public abstract class BaseViewModelComponent implements
  dagger.hilt.android.components.ViewModelComponent,
  dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
  dagger.hilt.internal.GeneratedComponent {
}
