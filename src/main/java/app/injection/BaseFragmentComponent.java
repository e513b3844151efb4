package app.injection;

import app.collection.CollectionFragmentInjector;
import app.history.HistoryFragmentInjector;
import app.home.HomeFragmentInjector;
import app.loginregister.ui.LoginDialogInjector;
import app.loginregister.ui.RegisterDialogInjector;
import app.player.PlayerFullBottomRateFragmentInjector;
import app.player.PlayerFullBottomSectionFragmentInjector;
import app.player.PlayerFullBottomPlayerFragmentInjector;
import app.recommend.RecommendFragmentInjector;
import app.type.TypeFragmentInjector;

import mine.MineFragmentInjector;

/**
 * Base Fragment component class for Hilt dependency injection
 */
public abstract class BaseFragmentComponent implements
  dagger.hilt.android.components.FragmentComponent,
  dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
  dagger.hilt.internal.GeneratedComponent,
  CollectionFragmentInjector,
  HistoryFragmentInjector,
  HomeFragmentInjector,
  RegisterDialogInjector,
  LoginDialogInjector,
  MineFragmentInjector,
  RecommendFragmentInjector,
  TypeFragmentInjector,
  PlayerFullBottomPlayerFragmentInjector,
  PlayerFullBottomRateFragmentInjector,
  PlayerFullBottomSectionFragmentInjector {
}
