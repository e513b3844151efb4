package tv.lornerex.app.modules.search

import action.SearchAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.cache.Cache
import app.injection.HiltActivity
import base.BaseListRowPresenter
import search.LayoutPresenter
import search.content.SearchContentClickHandler
import search.content.SearchContentPresenter
import search.hothistory.SearchHotHistoryPresenter
import tv.lornerex.app.R
import tv.lornerex.app.model.searchcontent.SearchContentVideoDataModel
import tv.lornerex.app.modules.search.main.vm.SearchViewModel

/**
 * The search screen: a text field, the history and hot keys, and the results in rows of three.
 */
class SearchActivity : HiltActivity() {
    lateinit var cache: Cache

    private val searchViewModel: SearchViewModel by lazy { ViewModelProvider(this).get(SearchViewModel::class.java) }
    private var hotHistoryPresenter: SearchHotHistoryPresenter? = null
    private lateinit var input: EditText
    private lateinit var empty: View

    private val resultRowPresenter = BaseListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL).apply {
        shadowEnabled = false
        headerPresenter = null
        setOnItemViewClickedListener(SearchContentClickHandler)
    }
    /** Stands last in the results while the next page loads (LayoutPresenter's spinner). */
    private val loadingRow = Any()
    /**
     * ListRows get the result presenter; anything else, such as the loading row, gets
     * LayoutPresenter.
     */
    private val resultRows = ArrayObjectAdapter(ClassPresenterSelector()
        .addClassPresenter(ListRow::class.java, resultRowPresenter)
        .addClassPresenter(Any::class.java, LayoutPresenter()))

    /** Searches a typed, hot or history key: Latin text is read as pinyin (search_en), other text as a name. */
    private val searchAction = object : SearchAction {
        override fun search(key: String) {
            if (key.isBlank()) return
            // Hot and history keys are written into the field; a typed key already matches and is
            // left as is.
            if (input.text.toString() != key) input.setText(key)
            // Any non-ASCII character (code above 127) makes the whole key a name search; "abc 12"
            // stays pinyin.
            searchViewModel.search(key, key.any { it.code > 127 })
        }
    }

    override fun inject(component: Any) {
        (component as SearchActivityInjector).injectSearchActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so the window is built with it.
        setTheme(R.style.Theme_Search)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        input = findViewById(R.id.search_input)
        empty = findViewById(R.id.search_empty)
        input.setOnEditorActionListener { _, _, _ ->
            searchAction.search(input.text.toString())
            // Every editor action searches and is reported handled, whatever its action id.
            true
        }

        // The keyword panel; binding registers the presenter through attachHotHistoryPresenter.
        val keys: ViewGroup = findViewById(R.id.search_keys)
        val presenter = SearchHotHistoryPresenter(this)
        val holder = presenter.onCreateViewHolder(keys)
        keys.addView(holder.view)
        // Bound with no item; its keys arrive later through bindModel.
        presenter.onBindViewHolder(holder, null)

        val results: VerticalGridView = findViewById(R.id.search_results)
        results.adapter = ItemBridgeAdapter(resultRows)
        results.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                // The view model asks for the next page only while there is one and none is pending.
                if (position >= resultRows.size() - 2) searchViewModel.loadMoreSearch()
            }
        })

        searchViewModel.searchHistoryAndHotLiveData.observe(this) { hotHistoryPresenter?.bindModel(it) }
        searchViewModel.searchVideoLiveData.observe(this) {
            // A new search replaces all rows; load-more results are appended instead.
            resultRows.clear()
            addResultRows(it)
            empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        searchViewModel.loadMoreSearchVideoLiveData.observe(this) { addResultRows(it) }
        searchViewModel.loadMoreLoadingLiveData.observe(this) { loading ->
            // Posted: the load starts from the grid's selection callback, inside its layout pass.
            results.post {
                // Removing first keeps at most one loading row, and it stands last when shown.
                resultRows.remove(loadingRow)
                if (loading) resultRows.add(loadingRow)
            }
        }
        searchViewModel.leftEdgeEvent().observe(this) { input.requestFocus() }
        searchViewModel.loadHistoryAndHot()
    }

    /** A chosen result was put first in the stored history; show it on return. */
    override fun onRestart() {
        super.onRestart()
        searchViewModel.loadSearchHistory()
    }

    // Pages hold 30 results, so each full page ends on a whole row.
    private fun addResultRows(videos: List<SearchContentVideoDataModel>) {
        // Three per row; a short last chunk makes a shorter row, e.g. 7 results give rows of 3, 3
        // and 1.
        videos.chunked(3).forEach { row ->
            val rowAdapter = ArrayObjectAdapter(SearchContentPresenter())
            rowAdapter.addAll(0, row)
            resultRows.add(ListRow(rowAdapter))
        }
    }

    fun getViewModel(): SearchViewModel = searchViewModel

    fun viewModel(): SearchViewModel = searchViewModel

    fun getSearchAction(): SearchAction = searchAction

    fun searchPanel(): SearchAction = searchAction

    fun attachHotHistoryPresenter(presenter: SearchHotHistoryPresenter) {
        hotHistoryPresenter = presenter
        // A presenter attached after the data arrived is bound at once with the current value.
        searchViewModel.searchHistoryAndHotLiveData.value?.let(presenter::bindModel)
    }

    companion object Starter {
        /** Opens the search screen. */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            // Outside an activity, startActivity without NEW_TASK throws, so the flag is added.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
