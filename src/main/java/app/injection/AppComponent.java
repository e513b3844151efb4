/*
 * Wires the app's dependency-injection graph by hand in Hilt's component shape: the singleton
 * AppComponent builds activity-retained components, those build activity components, and activity
 * components build fragment components, while ViewModel components hang off the retained level.
 * Each child keeps references to its parents rather than copies, so the one Cache made in the
 * singleton reaches every injected activity. ViewModels are found by fully qualified class name:
 * an activity or fragment hands Hilt the key set, and a ViewModel component answers with the
 * matching provider. Builders that take an input (module, activity, fragment, SavedStateHandle)
 * must receive it before build(), or Preconditions stops the build.
 */
package app.injection;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import app.cache.Cache;
import app.collection.CollectionFragment;
import app.history.HistoryFragment;
import app.home.HomeFragment;
import app.loginregister.ui.LoginDialog;
import app.loginregister.ui.RegisterDialog;
import app.player.PlayerFullBottomRateFragment;
import app.player.PlayerFullBottomSectionFragment;
import app.player.PlayerFullBottomPlayerFragment;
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
     * Kept so that getHiltInternalFactoryFactory can pull the Application out of it each time a
     * ViewModel factory is requested.
     */
    private final ApplicationContextModule applicationModule;
    /**
     * Alias of this that is handed to child builders, so every retained component built here
     * points at this same singleton.
     */
    private final AppComponent component = this;

    // 单例 Provider
    private Provider<Cache> cacheProvider;

    /**
     * DoubleCheck makes the first get() create the Cache and every later get() return that same
     * object, with locking so that concurrent first calls still produce one instance. The provider
     * is set here so that it exists before any activity injection reads cacheProvider.
     */
    AppComponent(ApplicationContextModule applicationModuleParam) {
        this.applicationModule = applicationModuleParam;
        // 初始化 Cache 单例
        this.cacheProvider = DoubleCheck.provider(new SingletonProvider<Cache>(this, 0));
    }

    // Builder 相关
    public static AppComponentBuilder builder() {
        // The returned builder has no module yet; applicationModule(...) has to be called before
        // build().
        return new AppComponentBuilder();
    }

    /**
     * An empty set means this graph contributes no value for the fragment getContext flag, which
     * leaves Hilt's own default behaviour in place.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /**
     * BaseApplication.onCreate calls this on every start. If MainApplication gains injected
     * fields, their assignments belong in this method.
     */
    @Override
    public void injectApplication(MainApplication mainApplication) {
        // MainApplication 没有需要注入的成员
    }

    /**
     * Returns a new builder on each call. Every retained component it builds shares this singleton
     * and therefore the same Cache provider.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder(component);
    }

    // ===== Builder 类定义 =====

    public static final class AppComponentBuilder {
        /**
         * Null until applicationModule(...) is called; a later call replaces the earlier module.
         */
        private ApplicationContextModule applicationModule;

        public AppComponentBuilder applicationModule(ApplicationContextModule module) {
            this.applicationModule = module;
            return this;
        }

        /**
         * The module must be set before build(). It is checked against ApplicationContextModule.class before the
         * component is created.
         */
        public BaseSingletonComponent build() {
            // A missing module throws IllegalStateException here. Each build() returns a fresh
            // AppComponent with its own Cache provider. One shared Cache therefore depends on
            // building once and reusing the result, which BaseApplication does through its
            // component manager.
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationContextModule.class);
            return new AppComponent(applicationModule);
        }
    }

    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        /**
         * The singleton that every retained component from this builder will point at.
         */
        private final AppComponent singletonComponent;

        ActivityRetainedComponentBuilder(AppComponent component) {
            this.singletonComponent = component;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Each call yields a separate retained component with its own lifecycle provider,
            // while all of them share the singleton.
            return new ActivityRetainedComponentImpl(singletonComponent);
        }
    }

    // ===== 单例 Provider =====

    private static final class SingletonProvider<T> implements Provider<T> {
        /**
         * The component and index arguments are ignored, because this provider serves a single
         * binding.
         */
        SingletonProvider(AppComponent component, int i) {
        }

        /**
         * Creates a new Cache on every call. Only the DoubleCheck wrapper in the AppComponent
         * constructor turns this into one shared instance; used unwrapped, it would give each
         * activity its own Cache. The cast is unchecked and holds only for T = Cache.
         */
        @Override
        public T get() {
            // 创建 Cache 单例
            return (T) new Cache();
        }
    }

    // ===== ActivityRetainedComponent 实现 =====

    private static final class ActivityRetainedComponentImpl extends BaseActivityRetainedComponent {
        /**
         * Parent link passed down to activity and ViewModel builders, so they can reach
         * cacheProvider and the Application.
         */
        private final AppComponent singletonComponent;
        /**
         * Alias of this handed to child builders, so that they all share this retained component.
         */
        private final ActivityRetainedComponentImpl component = this;

        // ActivityRetained 生命周期提供者
        private Provider managerProvider;

        /**
         * The manager provider is wrapped once here, so repeated lifecycle requests all go through the same
         * wrapped provider of this retained component.
         */
        ActivityRetainedComponentImpl(AppComponent appComponent) {
            // The retained component keeps only the singleton link. Each activity component built
            // from it receives both this component and the singleton.
            this.singletonComponent = appComponent;
            // 初始化 ActivityRetainedLifecycle 提供者
            this.managerProvider = DoubleCheck.provider(new ActivityRetainedManagerProvider<Object>(appComponent, this, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Returns a new builder on each call; the activity must still be supplied through
            // activity(...) before build().
            return new ActivityComponentBuilder(singletonComponent, component);
        }

        /**
         * The cast assumes the object from managerProvider implements ActivityRetainedLifecycle. Any other type fails
         * here with ClassCastException.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (ActivityRetainedLifecycle) managerProvider.get();
        }

        /**
         * The arguments are ignored, since the provider serves one binding.
         */
        private static final class ActivityRetainedManagerProvider<T> implements Provider<T> {
            ActivityRetainedManagerProvider(AppComponent singletonParam, ActivityRetainedComponentImpl activityParam, int i) {
            }

            @Override
            public T get() {
                // Creates a new lifecycle object per call. The DoubleCheck wrapper in the
                // constructor keeps one per retained component, so every caller of
                // getActivityRetainedLifecycle reaches the same object.
                return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }

    // ===== ActivityComponent 实现 =====

    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        /**
         * Null until activity(...) is called; build() checks it.
         */
        private Activity activity;

        ActivityComponentBuilder(AppComponent singleton, ActivityRetainedComponentImpl retained) {
            this.singletonComponent = singleton;
            this.activityRetainedComponent = retained;
        }

        /**
         * Requires activity(Activity) to be called first. A builder with no activity fails the
         * check instead of building a component.
         */
        @Override
        public ActivityComponent build() {
            // A skipped activity(...) call throws IllegalStateException here. The new component
            // links to both the singleton and the retained parent held by this builder.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
        }

        /**
         * Null is rejected immediately with NullPointerException, so build() never sees a null it did
         * not get from a missing call.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity a) {
            this.activity = Objects.requireNonNull(a);
            return this;
        }
    }

    /**
     * Holds no per-activity state, only parent links. Its injection methods therefore depend
     * solely on the singleton's Cache provider.
     */
    private static final class ActivityComponentImpl extends BaseActivityComponent {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl component = this;

        /**
         * The activity argument is accepted but not stored; nothing injected here depends on the
         * particular activity.
         */
        ActivityComponentImpl(AppComponent singleton, ActivityRetainedComponentImpl retained, Activity activityParam) {
            this.singletonComponent = singleton;
            this.activityRetainedComponent = retained;
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // Fragment components get this activity component as their parent, which lets them
            // reuse its ViewModel factory setup.
            return new FragmentComponentBuilder(singletonComponent, activityRetainedComponent, component);
        }

        /**
         * Builds the set of ViewModel class names this activity may create with injection. These
         * strings must match the map keys in getHiltViewModelMap() exactly. A name added in
         * only one place leaves that ViewModel without a factory.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // 注册所有 ViewModel
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationModule);
            // The capacity 19 matches the 19 add calls that follow; it only presizes the builder.
            SetBuilder viewModelKeys = SetBuilder.newSetBuilder(19);  // 所有 ViewModel 的数量
            viewModelKeys.add("tv.lornerex.app.modules.advert.vm.AdvertImgVm");
            viewModelKeys.add("tv.lornerex.app.modules.historycollection.collection.vm.CollectionVm");
            viewModelKeys.add("tv.lornerex.app.modules.historycollection.vm.HistoryCollectionVm");
            viewModelKeys.add("tv.lornerex.app.modules.historycollection.history.vm.HistoryVm");
            viewModelKeys.add("tv.lornerex.app.modules.loginregister.login.vm.LoginVm");
            viewModelKeys.add("tv.lornerex.app.modules.main.vm.MainVm");
            viewModelKeys.add("tv.lornerex.app.modules.mine.vm.MineVm");
            viewModelKeys.add("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomPlayerVm");
            viewModelKeys.add("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomRateVm");
            viewModelKeys.add("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomSectionVm");
            viewModelKeys.add("tv.lornerex.app.modules.recommend.vm.RecommendVm");
            viewModelKeys.add("tv.lornerex.app.modules.loginregister.reg.vm.RegVm");
            viewModelKeys.add("tv.lornerex.app.modules.search.main.vm.SearchViewModel");
            viewModelKeys.add("tv.lornerex.app.modules.settings.vm.SettingsVm");
            viewModelKeys.add("tv.lornerex.app.modules.splash.vm.SplashVm");
            viewModelKeys.add("tv.lornerex.app.modules.start.vm.StartAdvertVm");
            viewModelKeys.add("tv.lornerex.app.modules.type.vm.TypeVm");
            viewModelKeys.add("tv.lornerex.app.modules.videodetail.vm.VideoDetailVm");
            viewModelKeys.add("tv.lornerex.app.modules.webview.vm.WebViewVm");
            // A new factory object and a new ViewModelComponentBuilder are made on every call. The
            // builder is tied to the activity-retained component rather than to this activity
            // component. ViewModel components therefore share the retained parent and the
            // singleton, but hold no reference to the activity.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                application,
                viewModelKeys.build(),
                new ViewModelComponentBuilder(singletonComponent, activityRetainedComponent)
            );
        }

        // ===== Activity 注入方法 =====

        @Override
        public void injectAdvertImgActivity(AdvertImgActivity instance) {
            // Every activity injection below reads the same DoubleCheck-wrapped provider, so all
            // these activities hold one shared Cache object. The cache field has to be public,
            // because these activities live in other packages than this class.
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
            // MainActivity gets the same Cache instance as the other activities; nothing else is
            // injected into it.
            instance.cache = singletonComponent.cacheProvider.get();
        }
    }

    // ===== ViewModel Component 实现 =====

    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        /**
         * SavedStateHandle for the ViewModel being created; null until savedStateHandle(...) is
         * called.
         */
        private SavedStateHandle owner;

        ViewModelComponentBuilder(AppComponent singleton, ActivityRetainedComponentImpl retained) {
            this.singletonComponent = singleton;
            this.activityRetainedComponent = retained;
        }

        /**
         * Requires savedStateHandle(owner) first, like the activity builder. The owner is checked
         * for null before the component is created.
         */
        @Override
        public ViewModelComponent build() {
            // Throws IllegalStateException if savedStateHandle(...) was never called. Each build
            // makes a new ViewModel component.
            Preconditions.checkBuilderRequirement(owner, SavedStateHandle.class);
            return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, owner);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle o) {
            // A null handle is rejected at once with NullPointerException.
            this.owner = Objects.requireNonNull(o);
            return this;
        }
    }

    /**
     * A fresh instance is made for each ViewModel request through the builder above. Its providers
     * are plain rather than DoubleCheck-wrapped, so every get() makes a new ViewModel. Keeping one
     * across configuration changes is left to the ViewModelStore that holds the result.
     */
    private static final class ViewModelComponentImpl extends BaseViewModelComponent {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ViewModelComponentImpl component = this;

        // ViewModel 工厂提供者
        private Provider<AdvertImgVm> advertImgVmProvider;
        private Provider<CollectionVm> collectionVmProvider;
        private Provider<HistoryCollectionVm> historyCollectionVmProvider;
        private Provider<HistoryVm> historyVmProvider;
        private Provider<LoginVm> loginVmProvider;
        private Provider<MainVm> mainVmProvider;
        private Provider<MineVm> mineVmProvider;
        private Provider<PlayerFullBottomPlayerVm> playerFullBottomPlayerVmProvider;
        private Provider<PlayerFullBottomRateVm> playerFullBottomRateVmProvider;
        private Provider<PlayerFullBottomSectionVm> playerFullBottomSectionVmProvider;
        private Provider<RecommendVm> recommendVmProvider;
        private Provider<RegVm> regVmProvider;
        private Provider<SearchViewModel> searchViewModelProvider;
        private Provider<SettingsVm> settingsVmProvider;
        private Provider<SplashVm> splashVmProvider;
        private Provider<StartAdvertVm> startAdvertVmProvider;
        private Provider<TypeVm> typeVmProvider;
        private Provider<VideoDetailVm> videoDetailVmProvider;
        private Provider<WebViewVm> webViewVmProvider;

        /**
         * The owner handle is accepted but neither stored nor passed on, because every ViewModel
         * here has a no-argument constructor. The index given to each provider selects its case in
         * ViewModelFactoryProvider.get(), so index n must go to the field whose type case n
         * constructs. For example, index 5 belongs to mainVmProvider and builds MainVm.
         */
        ViewModelComponentImpl(AppComponent singleton, ActivityRetainedComponentImpl retained, SavedStateHandle owner) {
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
         * ActivityComponentImpl.getHiltInternalFactoryFactory().
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // The raw MapBuilder lets the typed Provider fields be stored under Map<String,
            // Provider<ViewModel>> without casts. A key is looked up by the requested ViewModel's
            // class name, so a key with a typo leaves that class without a factory.
            MapBuilder factories = MapBuilder.newMapBuilder(19);
            factories.put("tv.lornerex.app.modules.advert.vm.AdvertImgVm", this.advertImgVmProvider);
            factories.put("tv.lornerex.app.modules.historycollection.collection.vm.CollectionVm", this.collectionVmProvider);
            factories.put("tv.lornerex.app.modules.historycollection.vm.HistoryCollectionVm", this.historyCollectionVmProvider);
            factories.put("tv.lornerex.app.modules.historycollection.history.vm.HistoryVm", this.historyVmProvider);
            factories.put("tv.lornerex.app.modules.loginregister.login.vm.LoginVm", this.loginVmProvider);
            factories.put("tv.lornerex.app.modules.main.vm.MainVm", this.mainVmProvider);
            factories.put("tv.lornerex.app.modules.mine.vm.MineVm", this.mineVmProvider);
            factories.put("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomPlayerVm", this.playerFullBottomPlayerVmProvider);
            factories.put("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomRateVm", this.playerFullBottomRateVmProvider);
            factories.put("tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomSectionVm", this.playerFullBottomSectionVmProvider);
            factories.put("tv.lornerex.app.modules.recommend.vm.RecommendVm", this.recommendVmProvider);
            factories.put("tv.lornerex.app.modules.loginregister.reg.vm.RegVm", this.regVmProvider);
            factories.put("tv.lornerex.app.modules.search.main.vm.SearchViewModel", this.searchViewModelProvider);
            factories.put("tv.lornerex.app.modules.settings.vm.SettingsVm", this.settingsVmProvider);
            factories.put("tv.lornerex.app.modules.splash.vm.SplashVm", this.splashVmProvider);
            factories.put("tv.lornerex.app.modules.start.vm.StartAdvertVm", this.startAdvertVmProvider);
            factories.put("tv.lornerex.app.modules.type.vm.TypeVm", this.typeVmProvider);
            factories.put("tv.lornerex.app.modules.videodetail.vm.VideoDetailVm", this.videoDetailVmProvider);
            factories.put("tv.lornerex.app.modules.webview.vm.WebViewVm", this.webViewVmProvider);
            return factories.build();
        }

        // ViewModel 工厂提供者
        private static final class ViewModelFactoryProvider<T> implements Provider<T> {
            /**
             * Selects which ViewModel this provider builds, from 0 to 18.
             */
            private final int index;

            ViewModelFactoryProvider(AppComponent singletonParam, ActivityRetainedComponentImpl retainedParam,
                                    ViewModelComponentImpl viewModelParam, int idx) {
                // Only the index is kept; the component arguments go unused because the ViewModels
                // take no dependencies.
                this.index = idx;
            }

            @Override
            public T get() {
                // For example, a provider made with index 12 returns a new SearchViewModel on each
                // call. The cast to T is unchecked, so a mismatch between index and field type
                // only shows up as a ClassCastException where the result is used.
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
                    // An index outside 0 to 18 throws an AssertionError carrying that index.
                    default: throw new AssertionError(index);
                }
            }
        }
    }

    // ===== Fragment Component 实现 =====

    private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;
        /**
         * Null until fragment(...) sets it.
         */
        private Fragment fragment;

        FragmentComponentBuilder(AppComponent singleton, ActivityRetainedComponentImpl retained, ActivityComponentImpl activity) {
            this.singletonComponent = singleton;
            this.activityRetainedComponent = retained;
            this.activityComponent = activity;
        }

        /**
         * Requires fragment(Fragment) to be called first. The stored fragment is checked before building.
         */
        @Override
        public FragmentComponent build() {
            // A skipped fragment(...) call throws IllegalStateException here. The component built
            // afterwards keeps only the activity parent.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment f) {
            // A null fragment fails here with NullPointerException rather than later in build().
            this.fragment = Objects.requireNonNull(f);
            return this;
        }
    }

    /**
     * Fragment-level component that holds no state beyond its activity parent.
     */
    private static final class FragmentComponentImpl extends BaseFragmentComponent {
        private final ActivityComponentImpl activityComponent;

        FragmentComponentImpl(AppComponent singleton, ActivityRetainedComponentImpl retained, ActivityComponentImpl activity, Fragment fragment) {
            // Only the activity component is kept; the singleton, the retained component and the
            // fragment are dropped.
            this.activityComponent = activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity component, so a fragment's ViewModels use the same key set
            // and the same retained-level ViewModel builder as its host activity's.
            return activityComponent.getHiltInternalFactoryFactory();
        }

        // ===== Fragment 注入方法（均无需注入的成员） =====

        @Override
        public void inject(LoginDialog obj) {
        }

        /**
         * These fragment and dialog methods assign nothing, so their components matter only for
         * the ViewModel factory above. A field added for injection would need its assignment in
         * the matching method here.
         */
        @Override
        public void inject(RegisterDialog obj) {
        }

        @Override
        public void injectPlayerFullBottomPlayerFragment(PlayerFullBottomPlayerFragment obj) {
        }

        @Override
        public void injectHomeFragment(HomeFragment obj) {
        }

        @Override
        public void injectPlayerFullBottomSectionFragment(PlayerFullBottomSectionFragment obj) {
        }

        @Override
        public void injectPlayerFullBottomRateFragment(PlayerFullBottomRateFragment obj) {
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
