/*
 * Picks one of three presenters for each mine-page row by the item's type: the login-state row for
 * MineLine1Model, the settings row for MineMoreLineModel, and a ListRowPresenter with a
 * HeaderPresenter for anything else. Binding the login row builds a local show() that reads
 * UserSession and the stored user JSON, and keeps it in refreshLoginState. The
 * AccountManager.account observer added at construction calls it, so the row redraws on login or
 * logout without a rebind. The row's buttons open the login dialog or start SettingsActivity from
 * the given activity.
 */
package mine

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import account.AccountManager
import app.advert.UserSession
import app.loginregister.listener.LoginRegisterDialog
import app.presenter.HeaderPresenter
import app.session.SessionStore
import com.google.gson.Gson
import tv.lornerex.app.R
import tv.lornerex.app.model.common.UserInfoModel
import tv.lornerex.app.model.mine.MineLine1Model
import tv.lornerex.app.model.mine.MineMoreLineModel
import tv.lornerex.app.modules.main.MainActivity
import tv.lornerex.app.modules.settings.SettingsActivity

/**
 * The mine page's three row kinds: the login state (with the login button when logged out), the
 * history row, and the settings row.
 */
class MineRowPresenterSelector(private val activity: FragmentActivity, private val mainActivity: MainActivity) : PresenterSelector() {
    /**
     * Null until the login row is first bound; after that it redraws only the most recently bound
     * login row.
     */
    private var refreshLoginState: (() -> Unit)? = null

    init {
        // Login or logout elsewhere (the login dialog, a refused user-info request) updates the row.
        AccountManager.account.observe(mainActivity) { refreshLoginState?.invoke() }
    }

    private val loginRow = object : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_line1, parent, false))

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
            val state = viewHolder.view.findViewById<TextView>(R.id.mine_login_state)
            val button = viewHolder.view.findViewById<View>(R.id.mine_login_button)
            button.setOnClickListener { LoginRegisterDialog.show(activity) }
            fun show() {
                val loggedIn = UserSession.isLoggedIn()
                val user = Gson().fromJson(SessionStore.getInstance().userInfo, UserInfoModel::class.java)
                // For a logged-in user whose stored JSON has username "u1", the text is
                // mine_logged_in formatted with "u1"; if no user can be parsed, user is null and
                // the name is blank.
                state.text = if (loggedIn) activity.getString(R.string.mine_logged_in, user?.username ?: "") else activity.getString(R.string.mine_logged_out)
                button.visibility = if (loggedIn) View.GONE else View.VISIBLE
            }
            show()
            refreshLoginState = ::show
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        }
    }

    private val historyRow = ListRowPresenter().apply { headerPresenter = HeaderPresenter() }

    private val settingsRow = object : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_more_line, parent, false))

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
            viewHolder.view.findViewById<View>(R.id.mine_settings_button).setOnClickListener {
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        }
    }

    /**
     * Null and any other type, such as the history ListRow, fall through to historyRow.
     */
    override fun getPresenter(item: Any?): Presenter = when (item) {
        is MineLine1Model -> loginRow
        is MineMoreLineModel -> settingsRow
        else -> historyRow
    }

    override fun getPresenters(): Array<Presenter> = arrayOf(loginRow, historyRow, settingsRow)
}
