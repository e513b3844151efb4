package app.injection;

import app.collection.CollectionFragmentInjector;
import app.history.HistoryFragmentInjector;
import app.home.HomeFragmentInjector;
import app.loginregister.ui.LoginDialogInjector;
import app.loginregister.ui.RegisterDialogInjector;
import app.player.PlaybackRateListenerInjector;
import app.player.SectionSourceListenerInjector;
import app.player.VodControlListenerInjector;
import app.recommend.RecommendFragmentInjector;
import app.type.TypeFragmentInjector;

import mine.MineFragmentInjector;

/**
 * Base Fragment component class for Hilt dependency injection
 */
public abstract class BaseFragment implements
  D1.c_2,
  H1.a_2.b_2,
  J1.a_2,
  CollectionFragmentInjector,
  HistoryFragmentInjector,
  HomeFragmentInjector,
  RegisterDialogInjector,
  LoginDialogInjector,
  MineFragmentInjector,
  RecommendFragmentInjector,
  TypeFragmentInjector,
  VodControlListenerInjector,
  PlaybackRateListenerInjector,
  SectionSourceListenerInjector {
}
