package app.injection;

import app.base.AppContextProvider;

import tv.lornerex.app.app.MainApplication;

/**
 * Base Application class required for Hilt dependency injection
 */
public abstract class BaseApplication extends AppContextProvider implements J1.b_2 {

    // Dagger Hilt初始化组件管理器
    private final dagger.hilt.android.internal.managers.e_2 componentManager = new dagger.hilt.android.internal.managers.e_2(
      new dagger.hilt.android.internal.managers.f_2() {
        // Builds the singleton component with a module wrapping this application. This is the only
        // place AppComponent is created.
        @Override
        public Object get() {
          // 初始化应用单例组件
          AppComponent.AppComponentBuilder builder = AppComponent.builder();
          builder.applicationModule(new I1.a_2(BaseApplication.this));
          return builder.build();
        }
      }
    );

    @Override
    public final Object e() {
      return componentManager.e();
    }

    /**
     * The component is obtained and injection runs before super.onCreate(), so injected state is
     * in place before the parent's startup code runs.
     */
    @Override
    public void onCreate() {
        // 通过Hilt注入应用
        ((ApplicationInjector) componentManager.e())
            .injectApplication((MainApplication) this);
        super.onCreate();
    }
}
