/*
 * Creates the singleton AppComponent on demand through Hilt's ApplicationComponentManager. In
 * onCreate it injects MainApplication from that component before the superclass onCreate runs. The
 * cast in onCreate assumes the running instance is a MainApplication.
 */
package app.injection;

import app.base.AppContextProvider;

import tv.lornerex.app.app.MainApplication;

/**
 * Base Application class required for Hilt dependency injection
 */
public abstract class BaseApplication extends AppContextProvider implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    // Dagger Hilt初始化组件管理器
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(
      new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
          // 初始化应用单例组件
          AppComponent.AppComponentBuilder builder = AppComponent.builder();
          // Passes this application to the module that later supplies the Application to ViewModel
          // factories.
          builder.applicationModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this));
          return builder.build();
        }
      }
    );

    @Override
    public final Object generatedComponent() {
      return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // 通过Hilt注入应用
        ((ApplicationInjector) componentManager.generatedComponent())
            .injectApplication((MainApplication) this);
        // Injection comes first so that any injected fields are set before the superclass onCreate
        // code runs.
        super.onCreate();
    }
}
