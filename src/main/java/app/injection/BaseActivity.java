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
public abstract class BaseActivity implements
  D1.a_2,
  H1.a_2.a_3,
  dagger.hilt.android.internal.managers.g_2.a_2,
  J1.a_2,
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
