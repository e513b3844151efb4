package app.injection;

import tv.lornerex.app.modules.advert.AdvertImgActivityInjector;
import tv.lornerex.app.modules.historycollection.HistoryCollectionActivityInjector;
import tv.lornerex.app.modules.main.MainActivityInjector;
import tv.lornerex.app.modules.search.SearchActivityInjector;
import tv.lornerex.app.modules.settings.SettingsActivityInjector;
import tv.lornerex.app.modules.splash.SplashActivityInjector;
import tv.lornerex.app.modules.start.StartAdvertActivityInjector;
import tv.lornerex.app.modules.videodetail.VideoDetailActivityInjector;
import tv.lornerex.app.modules.webview.WebViewActivityInjector;

/**
 * Base Activity component class for Hilt dependency injection
 */
public abstract class BaseActivityComponent implements
  dagger.hilt.android.components.ActivityComponent,
  dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
  dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
  dagger.hilt.internal.GeneratedComponent,
  AdvertImgActivityInjector,
  HistoryCollectionActivityInjector,
  MainActivityInjector,
  SearchActivityInjector,
  SettingsActivityInjector,
  SplashActivityInjector,
  StartAdvertActivityInjector,
  VideoDetailActivityInjector,
  WebViewActivityInjector {
}
