package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import tv.lornerex.app.R
import tv.lornerex.app.model.upgrade.VersionModel

/**
 * Tells of a new version and its notes as UpgradeDialog does; its button only closes it.
 */
class NoticeUpgradeDialog(versionModel: VersionModel, owner: FragmentActivity) : UpgradeDialog(versionModel, owner) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val button = view.findViewById<Button>(R.id.upgrade_button)
        button.setText(R.string.upgrade_notice_ok)
        button.setOnClickListener { dismiss() }
        return view
    }
}
