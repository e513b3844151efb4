package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import tv.lornerex.app.R
import tv.lornerex.app.model.upgrade.VersionModel

/**
 * Tells of a new version and its notes; its button only closes it.
 */
class NoticeUpgradeDialog(private val versionModel: VersionModel, private val owner: FragmentActivity) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_upgrade, container, false)
        view.findViewById<TextView>(R.id.upgrade_title).text = getString(R.string.upgrade_title, versionModel.code)
        view.findViewById<TextView>(R.id.upgrade_content).text = versionModel.content
        val button = view.findViewById<Button>(R.id.upgrade_button)
        button.setText(R.string.upgrade_notice_ok)
        button.setOnClickListener { dismiss() }
        return view
    }
}
