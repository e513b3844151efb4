package app.injection;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.B_2;
import androidx.lifecycle.D_2;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.cache.Cache;
import app.collection.CollectionFragment;
import app.history.HistoryFragment;
import app.home.HomeFragment;
import app.loginregister.ui.LoginDialog;
import app.loginregister.ui.RegisterDialog;
import app.player.PlaybackRateListener;
import app.player.SectionSourceListener;
import app.player.VodControlListener;
import app.recommend.RecommendFragment;
import app.type.TypeFragment;

import mine.MineFragment;

import tv.lornerex.app.app.MainApplication;
import tv.lornerex.app.modules.advert.AdvertImgActivity;
import tv.lornerex.app.modules.advert.vm.AdvertImgVm;
import tv.lornerex.app.modules.historycollection.HistoryCollectionActivity;
import tv.lornerex.app.modules.historycollection.collection.vm.CollectionVm;
import tv.lornerex.app.modules.historycollection.history.vm.HistoryVm;
import tv.lornerex.app.modules.historycollection.vm.HistoryCollectionVm;
import tv.lornerex.app.modules.loginregister.login.vm.LoginVm;
import tv.lornerex.app.modules.loginregister.reg.vm.RegVm;
import tv.lornerex.app.modules.main.MainActivity;
import tv.lornerex.app.modules.main.vm.MainVm;
import tv.lornerex.app.modules.mine.vm.MineVm;
import tv.lornerex.app.modules.recommend.vm.RecommendVm;
import tv.lornerex.app.modules.search.SearchActivity;
import tv.lornerex.app.modules.search.main.vm.SearchViewModel;
import tv.lornerex.app.modules.settings.SettingsActivity;
import tv.lornerex.app.modules.settings.vm.SettingsVm;
import tv.lornerex.app.modules.splash.SplashActivity;
import tv.lornerex.app.modules.splash.vm.SplashVm;
import tv.lornerex.app.modules.start.StartAdvertActivity;
import tv.lornerex.app.modules.start.vm.StartAdvertVm;
import tv.lornerex.app.modules.type.vm.TypeVm;
import tv.lornerex.app.modules.videodetail.VideoDetailActivity;
import tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomPlayerVm;
import tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomRateVm;
import tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomSectionVm;
import tv.lornerex.app.modules.videodetail.vm.VideoDetailVm;
import tv.lornerex.app.modules.webview.WebViewActivity;
import tv.lornerex.app.modules.webview.vm.WebViewVm;

/**
 * Hilt 单例组件
 * 管理的依赖：
 * - Application 实例
 * - Cache (单例)，注入到各个 Activity
 * - 所有 ViewModel
 */
public final class AppComponent extends BaseSingletonComponent {

    /**
     * Kept so that ActivityComponentImpl can get the Application from it whenever it builds the
     * ViewModel key set.
     */
    private final I1.a_2 applicationModule;
    private final AppComponent component = this;

    // 单例 Provider
    private U1.a_2<Cache> cacheProvider;

    /**
     * Package-private, so it is built only through AppComponentBuilder, which rejects a missing
     * module first.
     */
    AppComponent(I1.a_2 applicationModuleParam) {
        this.applicationModule = applicationModuleParam;
        // 初始化 Cache 单例
        this.cacheProvider = K1.a_2.a(new SingletonProvider<Cache>(this, 0));
    }

    // Builder 相关
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * No entries are contributed to this set, so callers always get an empty set.
     */
    @Override
    public Set<Boolean> a() {
        return Collections.emptySet();
    }

    /**
     * Empty on purpose: MainApplication has no injected members. BaseApplication still calls it
     * before super.onCreate().
     */
    @Override
    public void injectApplication(MainApplication mainApplication) {
        // MainApplication 没有需要注入的成员
    }

    /**
     * Each call returns a new builder. All of them share this singleton component, so every
     * retained component sees the same cacheProvider.
     */
    @Override
    public G1.b_2 c() {
        return new ActivityRetainedComponentBuilder(component);
    }

    // ===== Builder 类定义 =====

    public static final class AppComponentBuilder {
        private I1.a_2 applicationModule;

        public AppComponentBuilder applicationModule(I1.a_2 module) {
            this.applicationModule = module;
            return this;
        }

        /**
         * The module must be set before build(). It is checked against I1.a_2.class before the
         * component is created.
         */
        public BaseSingletonComponent build() {
            u.b_2.e(applicationModule, I1.a_2.class);
            return new AppComponent(applicationModule);
        }
    }

    private static final class ActivityRetainedComponentBuilder implements G1.b_2 {
        private final AppComponent singletonComponent;

        ActivityRetainedComponentBuilder(AppComponent component) {
            this.singletonComponent = component;
        }

        @Override
        public D1.b_2 a() {
            return new ActivityRetainedComponentImpl(singletonComponent);
        }
    }

    // ===== 单例 Provider =====

    private static final class SingletonProvider<T> implements U1.a_2<T> {
        /**
         * The constructor arguments are ignored. get() depends on nothing in the component.
         */
        SingletonProvider(AppComponent component, int i) {
        }

        /**
         * Every call here creates a new Cache. Any sharing of one instance comes from the wrapper
         * applied to this provider in the AppComponent constructor, not from this method.
         */
        @Override
        public T get() {
            // 创建 Cache 单例
            return (T) new Cache();
        }
    }

    // ===== ActivityRetainedComponent 实现 =====

    private static final class ActivityRetainedComponentImpl extends BaseServiceComponent {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl component = this;

        // ActivityRetained 生命周期提供者
        private U1.a_2 managerProvider;

        /**
         * The manager provider is wrapped once here, so repeated b() calls all go through the same
         * wrapped provider of this retained component.
         */
        ActivityRetainedComponentImpl(AppComponent appComponent) {
            this.singletonComponent = appComponent;
            // 初始化 ActivityRetainedLifecycle 提供者
            this.managerProvider = K1.a_2.a(new ActivityRetainedManagerProvider<Object>(appComponent, this, 0));
        }

        @Override
        public G1.a_2 a() {
            return new ActivityComponentBuilder(singletonComponent, component);
        }

        /**
         * The cast assumes the object from managerProvider implements C1.a_2. Any other type fails
         * here with ClassCastException.
         */
        @Override
        public C1.a_2 b() {
            return (C1.a_2) managerProvider.get();
        }

        private static final class ActivityRetainedManagerProvider<T> implements U1.a_2<T> {
            ActivityRetainedManagerProvider(AppComponent singletonParam, ActivityRetainedComponentImpl activityParam, int i) {
            }

            @Override
            public T get() {
                return (T) dagger.hilt.android.internal.managers.d_2.a();
            }
        }
    }

    // ===== ActivityComponent 实现 =====

    private static final class ActivityComponentBuilder implements G1.a_2 {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private Activity activity;

        ActivityComponentBuilder(AppComponent singleton, ActivityRetainedComponentImpl retained) {
            this.singletonComponent = singleton;
            this.activityRetainedComponent = retained;
        }

        /**
         * Requires b(Activity) to have been called first. A builder with no activity fails the
         * check instead of building a component.
         */
        @Override
        public D1.a_2 a() {
            u.b_2.e(activity, Activity.class);
            return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
        }

        /**
         * Null is rejected immediately with NullPointerException, so a() never sees a null it did
         * not get from a missing call.
         */
        @Override
        public G1.a_2 b(Activity a) {
            this.activity = (Activity) Objects.requireNonNull(a);
            return this;
        }
    }

    private static final class ActivityComponentImpl extends BaseActivity {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl component = this;

        /**
         * The activity is accepted but not stored. Nothing in this component uses it.
         */
        ActivityComponentImpl(AppComponent singleton, ActivityRetainedComponentImpl retained, Activity activityParam) {
            this.singletonComponent = singleton;
            this.activityRetainedComponent = retained;
        }

        @Override
        public G1.c_2 k() {
            return new FragmentComponentBuilder(singletonComponent, activityRetainedComponent, component);
        }

        /**
         * Builds the set of ViewModel class names this activity may create with injection. These
         * strings must match the map keys in ViewModelComponentImpl.a() exactly. A name added in
         * only one place leaves that ViewModel without a factory.
         */
        @Override
        public H1.a_2.c_2 a() {
            // 注册所有 ViewModel
            Application application = I1.b_2.a(singletonComponent.applicationModule);
            // The capacity 19 equals the number of names added below and the number of provider
            // indices 0 to 18. Update all three together.
            K1.c_2 viewModelKeys = K1.c_2.c(19);  // 所有 ViewModel 的数量
            viewModelKeys.a("tv.lornerex.app.modules.advert.vm.AdvertImgVm");
            viewModelKeys.a("tv.lornerex.app.modules.historycollection.collection.vm.CollectionVm");
            viewModelKeys.a("tv.lornerex.app.modules.historycollection.vm.HistoryCollectionVm");
            viewModelKeys.a("tv.lornerex.app.modules.historycollection.history.vm.HistoryVm");
            viewModelKeys.a("tv.lornerex.app.modules.loginregister.login.vm.LoginVm");
            viewModelKeys.a("tv.lornerex.app.modules.main.vm.MainVm");
            viewModelKeys.a("tv.lornerex.app.modules.mine.vm.MineVm");
            viewModelKeys.a("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomPlayerVm");
            viewModelKeys.a("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomRateVm");
            viewModelKeys.a("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomSectionVm");
            viewModelKeys.a("tv.lornerex.app.modules.recommend.vm.RecommendVm");
            viewModelKeys.a("tv.lornerex.app.modules.loginregister.reg.vm.RegVm");
            viewModelKeys.a("tv.lornerex.app.modules.search.main.vm.SearchViewModel");
            viewModelKeys.a("tv.lornerex.app.modules.settings.vm.SettingsVm");
            viewModelKeys.a("tv.lornerex.app.modules.splash.vm.SplashVm");
            viewModelKeys.a("tv.lornerex.app.modules.start.vm.StartAdvertVm");
            viewModelKeys.a("tv.lornerex.app.modules.type.vm.TypeVm");
            viewModelKeys.a("tv.lornerex.app.modules.videodetail.vm.VideoDetailVm");
            viewModelKeys.a("tv.lornerex.app.modules.webview.vm.WebViewVm");
            return H1.b_2.a(
                application,
                viewModelKeys.b(),
                new ViewModelComponentBuilder(singletonComponent, activityRetainedComponent)
            );
        }

        // ===== Activity 注入方法 =====

        @Override
        public void injectAdvertImgActivity(AdvertImgActivity instance) {
            // Each injected activity gets its Cache from the one cacheProvider created in the
            // AppComponent constructor, never from a per-activity provider.
            instance.cache = singletonComponent.cacheProvider.get();
        }

        @Override
        public void injectHistoryCollectionActivity(HistoryCollectionActivity instance) {
            instance.cache = singletonComponent.cacheProvider.get();
        }

        @Override
        public void injectSplashActivity(SplashActivity instance) {
            instance.cache = singletonComponent.cacheProvider.get();
        }

        @Override
        public void injectSearchActivity(SearchActivity instance) {
            instance.cache = singletonComponent.cacheProvider.get();
        }

        @Override
        public void injectSettingsActivity(SettingsActivity instance) {
            instance.cache = singletonComponent.cacheProvider.get();
        }

        @Override
        public void injectStartAdvertActivity(StartAdvertActivity instance) {
            instance.cache = singletonComponent.cacheProvider.get();
        }

        @Override
        public void injectVideoDetailActivity(VideoDetailActivity instance) {
            instance.cache = singletonComponent.cacheProvider.get();
        }

        @Override
        public void injectWebViewActivity(WebViewActivity instance) {
            instance.cache = singletonComponent.cacheProvider.get();
        }

        @Override
        public void injectMainActivity(MainActivity instance) {
            instance.cache = singletonComponent.cacheProvider.get();
        }
    }

    // ===== ViewModel Component 实现 =====

    private static final class ViewModelComponentBuilder implements G1.d_2 {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private B_2 owner;

        ViewModelComponentBuilder(AppComponent singleton, ActivityRetainedComponentImpl retained) {
            this.singletonComponent = singleton;
            this.activityRetainedComponent = retained;
        }

        /**
         * Requires b(owner) to be called first, like the activity builder. The owner is checked
         * for null before the component is created.
         */
        @Override
        public D1.d_2 a() {
            u.b_2.e(owner, B_2.class);
            return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, owner);
        }

        @Override
        public G1.d_2 b(B_2 o) {
            this.owner = (B_2) Objects.requireNonNull(o);
            return this;
        }
    }

    /**
     * Holds one provider per ViewModel. The integer passed to each provider selects its branch in
     * ViewModelFactoryProvider.get().
     */
    private static final class ViewModelComponentImpl extends BaseViewModel2 {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ViewModelComponentImpl component = this;

        // ViewModel 工厂提供者
        private U1.a_2<AdvertImgVm> advertImgVmProvider;
        private U1.a_2<CollectionVm> collectionVmProvider;
        private U1.a_2<HistoryCollectionVm> historyCollectionVmProvider;
        private U1.a_2<HistoryVm> historyVmProvider;
        private U1.a_2<LoginVm> loginVmProvider;
        private U1.a_2<MainVm> mainVmProvider;
        private U1.a_2<MineVm> mineVmProvider;
        private U1.a_2<PlayerFullBottomPlayerVm> playerFullBottomPlayerVmProvider;
        private U1.a_2<PlayerFullBottomRateVm> playerFullBottomRateVmProvider;
        private U1.a_2<PlayerFullBottomSectionVm> playerFullBottomSectionVmProvider;
        private U1.a_2<RecommendVm> recommendVmProvider;
        private U1.a_2<RegVm> regVmProvider;
        private U1.a_2<SearchViewModel> searchViewModelProvider;
        private U1.a_2<SettingsVm> settingsVmProvider;
        private U1.a_2<SplashVm> splashVmProvider;
        private U1.a_2<StartAdvertVm> startAdvertVmProvider;
        private U1.a_2<TypeVm> typeVmProvider;
        private U1.a_2<VideoDetailVm> videoDetailVmProvider;
        private U1.a_2<WebViewVm> webViewVmProvider;

        /**
         * The owner is accepted but not stored. The providers are created once per ViewModel
         * component, not once per ViewModel request.
         */
        ViewModelComponentImpl(AppComponent singleton, ActivityRetainedComponentImpl retained, B_2 owner) {
            this.singletonComponent = singleton;
            this.activityRetainedComponent = retained;

            // 初始化所有 ViewModel 工厂
            this.advertImgVmProvider = new ViewModelFactoryProvider<AdvertImgVm>(singleton, retained, component, 0);
            this.collectionVmProvider = new ViewModelFactoryProvider<CollectionVm>(singleton, retained, component, 1);
            this.historyCollectionVmProvider = new ViewModelFactoryProvider<HistoryCollectionVm>(singleton, retained, component, 2);
            this.historyVmProvider = new ViewModelFactoryProvider<HistoryVm>(singleton, retained, component, 3);
            this.loginVmProvider = new ViewModelFactoryProvider<LoginVm>(singleton, retained, component, 4);
            this.mainVmProvider = new ViewModelFactoryProvider<MainVm>(singleton, retained, component, 5);
            this.mineVmProvider = new ViewModelFactoryProvider<MineVm>(singleton, retained, component, 6);
            this.playerFullBottomPlayerVmProvider = new ViewModelFactoryProvider<PlayerFullBottomPlayerVm>(singleton, retained, component, 7);
            this.playerFullBottomRateVmProvider = new ViewModelFactoryProvider<PlayerFullBottomRateVm>(singleton, retained, component, 8);
            this.playerFullBottomSectionVmProvider = new ViewModelFactoryProvider<PlayerFullBottomSectionVm>(singleton, retained, component, 9);
            this.recommendVmProvider = new ViewModelFactoryProvider<RecommendVm>(singleton, retained, component, 10);
            this.regVmProvider = new ViewModelFactoryProvider<RegVm>(singleton, retained, component, 11);
            this.searchViewModelProvider = new ViewModelFactoryProvider<SearchViewModel>(singleton, retained, component, 12);
            this.settingsVmProvider = new ViewModelFactoryProvider<SettingsVm>(singleton, retained, component, 13);
            this.splashVmProvider = new ViewModelFactoryProvider<SplashVm>(singleton, retained, component, 14);
            this.startAdvertVmProvider = new ViewModelFactoryProvider<StartAdvertVm>(singleton, retained, component, 15);
            this.typeVmProvider = new ViewModelFactoryProvider<TypeVm>(singleton, retained, component, 16);
            this.videoDetailVmProvider = new ViewModelFactoryProvider<VideoDetailVm>(singleton, retained, component, 17);
            this.webViewVmProvider = new ViewModelFactoryProvider<WebViewVm>(singleton, retained, component, 18);
        }

        /**
         * A new map is built on every call. Its 19 keys mirror the key set in
         * ActivityComponentImpl.a().
         */
        @Override
        public Map<String, U1.a_2<D_2>> a() {
            K1.b_2 factories = K1.b_2.b(19);
            factories.c("tv.lornerex.app.modules.advert.vm.AdvertImgVm", this.advertImgVmProvider);
            factories.c("tv.lornerex.app.modules.historycollection.collection.vm.CollectionVm", this.collectionVmProvider);
            factories.c("tv.lornerex.app.modules.historycollection.vm.HistoryCollectionVm", this.historyCollectionVmProvider);
            factories.c("tv.lornerex.app.modules.historycollection.history.vm.HistoryVm", this.historyVmProvider);
            factories.c("tv.lornerex.app.modules.loginregister.login.vm.LoginVm", this.loginVmProvider);
            factories.c("tv.lornerex.app.modules.main.vm.MainVm", this.mainVmProvider);
            factories.c("tv.lornerex.app.modules.mine.vm.MineVm", this.mineVmProvider);
            factories.c("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomPlayerVm", this.playerFullBottomPlayerVmProvider);
            factories.c("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomRateVm", this.playerFullBottomRateVmProvider);
            factories.c("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomSectionVm", this.playerFullBottomSectionVmProvider);
            factories.c("tv.lornerex.app.modules.recommend.vm.RecommendVm", this.recommendVmProvider);
            factories.c("tv.lornerex.app.modules.loginregister.reg.vm.RegVm", this.regVmProvider);
            factories.c("tv.lornerex.app.modules.search.main.vm.SearchViewModel", this.searchViewModelProvider);
            factories.c("tv.lornerex.app.modules.settings.vm.SettingsVm", this.settingsVmProvider);
            factories.c("tv.lornerex.app.modules.splash.vm.SplashVm", this.splashVmProvider);
            factories.c("tv.lornerex.app.modules.start.vm.StartAdvertVm", this.startAdvertVmProvider);
            factories.c("tv.lornerex.app.modules.type.vm.TypeVm", this.typeVmProvider);
            factories.c("tv.lornerex.app.modules.videodetail.vm.VideoDetailVm", this.videoDetailVmProvider);
            factories.c("tv.lornerex.app.modules.webview.vm.WebViewVm", this.webViewVmProvider);
            return factories.a();
        }

        // ViewModel 工厂提供者
        private static final class ViewModelFactoryProvider<T> implements U1.a_2<T> {
            private final int index;

            ViewModelFactoryProvider(AppComponent singletonParam, ActivityRetainedComponentImpl retainedParam,
                                    ViewModelComponentImpl viewModelParam, int idx) {
                this.index = idx;
            }

            /**
             * Every call builds a new, argument-free ViewModel instance. Any index outside 0 to 18
             * throws AssertionError.
             */
            @Override
            public T get() {
                switch (index) {
                    case 0: return (T) new AdvertImgVm();
                    case 1: return (T) new CollectionVm();
                    case 2: return (T) new HistoryCollectionVm();
                    case 3: return (T) new HistoryVm();
                    case 4: return (T) new LoginVm();
                    case 5: return (T) new MainVm();
                    case 6: return (T) new MineVm();
                    case 7: return (T) new PlayerFullBottomPlayerVm();
                    case 8: return (T) new PlayerFullBottomRateVm();
                    case 9: return (T) new PlayerFullBottomSectionVm();
                    case 10: return (T) new RecommendVm();
                    case 11: return (T) new RegVm();
                    case 12: return (T) new SearchViewModel();
                    case 13: return (T) new SettingsVm();
                    case 14: return (T) new SplashVm();
                    case 15: return (T) new StartAdvertVm();
                    case 16: return (T) new TypeVm();
                    case 17: return (T) new VideoDetailVm();
                    case 18: return (T) new WebViewVm();
                    default: throw new AssertionError(index);
                }
            }
        }
    }

    // ===== Fragment Component 实现 =====

    private static final class FragmentComponentBuilder implements G1.c_2 {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;
        private Fragment fragment;

        FragmentComponentBuilder(AppComponent singleton, ActivityRetainedComponentImpl retained, ActivityComponentImpl activity) {
            this.singletonComponent = singleton;
            this.activityRetainedComponent = retained;
            this.activityComponent = activity;
        }

        /**
         * Requires b(Fragment) to be called first. The stored fragment is checked before building.
         */
        @Override
        public D1.c_2 a() {
            u.b_2.e(fragment, Fragment.class);
            return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
        }

        @Override
        public G1.c_2 b(Fragment f) {
            this.fragment = (Fragment) Objects.requireNonNull(f);
            return this;
        }
    }

    /**
     * Only the activity component is kept. The fragment and the other parents passed to the
     * constructor are not stored.
     */
    private static final class FragmentComponentImpl extends BaseFragment {
        private final ActivityComponentImpl activityComponent;

        FragmentComponentImpl(AppComponent singleton, ActivityRetainedComponentImpl retained, ActivityComponentImpl activity, Fragment fragment) {
            this.activityComponent = activity;
        }

        /**
         * Fragments reuse their activity's ViewModel key set and builder, so a fragment can create
         * the same 19 ViewModels as its activity.
         */
        @Override
        public H1.a_2.c_2 a() {
            return activityComponent.a();
        }

        // ===== Fragment 注入方法（均无需注入的成员） =====

        @Override
        public void inject(LoginDialog obj) {
        }

        @Override
        public void inject(RegisterDialog obj) {
        }

        @Override
        public void injectVodControlListener(VodControlListener obj) {
        }

        @Override
        public void injectHomeFragment(HomeFragment obj) {
        }

        @Override
        public void injectSectionSourceListener(SectionSourceListener obj) {
        }

        @Override
        public void injectPlaybackRateListener(PlaybackRateListener obj) {
        }

        @Override
        public void injectCollectionFragment(CollectionFragment obj) {
        }

        @Override
        public void injectHistoryFragment(HistoryFragment obj) {
        }

        @Override
        public void injectMineFragment(MineFragment obj) {
        }

        @Override
        public void injectTypeFragment(TypeFragment obj) {
        }

        @Override
        public void injectRecommendFragment(RecommendFragment obj) {
        }
    }
}
