package tv.lornerex.app.modules.main

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.cache.Cache
import app.injection.HiltActivity
import app.listener.FooterListener
import app.recommend.RecommendFragment
import app.type.TypeFragment
import app.upgrade.VersionHelper
import kotlinx.coroutines.launch
import mine.MineFragment
import mine.TitleCallback
import tv.lornerex.app.R
import tv.lornerex.app.model.main.model.NavModel
import tv.lornerex.app.modules.main.vm.MainVm

/**
 * The home screen: the navigation row (the recommend page, a page per type of the server's nav
 * list, the mine page) above the page of the selected entry; at start it checks for a new version.
 */
class MainActivity : HiltActivity(), TitleCallback, FooterListener {
    lateinit var cache: Cache

    /** The navigation row; the pages hand focus back to it. */
    val firstRowView: HorizontalGridView by lazy { findViewById(R.id.nav_row) }
    private val navAdapter = ArrayObjectAdapter(NavPresenter())
    private var types: List<NavModel> = emptyList()
    /**
     * -1 means no page is shown yet, so the first showPage(0) is not skipped.
     */
    private var shownPage = -1

    override fun inject(component: Any) {
        (component as MainActivityInjector).injectMainActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        firstRowView.adapter = ItemBridgeAdapter(navAdapter)
        firstRowView.setOnChildSelectedListener { _, _, position, _ -> showPage(position) }
        // The recommend page shows at once, before the nav list arrives.
        showPage(0)

        val viewModel = ViewModelProvider(this).get(MainVm::class.java)
        viewModel.navData.observe(this) { showNav(it) }
        viewModel.loadNav()
        lifecycleScope.launch { VersionHelper.checkNewVersion(this@MainActivity) }
    }

    override fun onRestart() {
        super.onRestart()
        // Back on the home screen: a newer version is told again, as a notice.
        lifecycleScope.launch { VersionHelper.checkNewVersionAndAlertNoticeDialog(this@MainActivity) }
    }

    private fun showNav(navList: List<NavModel>) {
        types = navList
        navAdapter.clear()
        navAdapter.add(getString(R.string.nav_recommend))
        // Types go between recommend (0) and mine (last); with three types, mine sits at 4.
        navAdapter.addAll(1, navList.map { it.type_name })
        navAdapter.add(getString(R.string.nav_mine))
    }

    /** Shows page `position` of the row: 0 recommend, then the types, the mine page last. */
    private fun showPage(position: Int) {
        // Reselecting the shown entry keeps its page; a negative position (no selection) is
        // ignored.
        if (position < 0 || position == shownPage) return
        shownPage = position
        val page: Fragment = when {
            position == 0 -> RecommendFragment()
            // Row position p maps to types[p - 1] for p in 1..types.size; past the types comes the
            // mine page.
            position <= types.size -> TypeFragment.newInstance(types[position - 1].type_id, types[position - 1].type_name)
            else -> MineFragment(this)
        }
        // The page learns it is the one shown (the mine page then refreshes the app config).
        page.userVisibleHint = true
        // replace drops the previous page, so main_content holds one page.
        supportFragmentManager.beginTransaction().replace(R.id.main_content, page).commit()
    }

    override fun updateTitle(uri: Uri) {
        when (uri.toString()) {
            "uriShowTitle" -> firstRowView.visibility = View.VISIBLE
            "uriHideTitle" -> firstRowView.visibility = View.GONE
        }
    }

    override fun onRecommendClick(typeId: Int) {
        val index = types.indexOfFirst { it.type_id == typeId }
        // A type that is not in the nav list leaves the page as it is.
        if (index < 0) return
        // The row entry is one past the type's index, recommend being 0.
        firstRowView.selectedPosition = index + 1
        showPage(index + 1)
    }

    override fun getActivityContext(): Context = this
}
