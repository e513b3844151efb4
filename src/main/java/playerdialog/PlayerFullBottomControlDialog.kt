package playerdialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.player.PlayerFullBottomPlayerFragment
import app.player.PlayerFullBottomRateFragment
import app.player.PlayerFullBottomSectionFragment
import tv.lornerex.app.R
import tv.lornerex.app.model.videodetailnormal.VideoRateModel
import tv.lornerex.app.modules.videodetail.VideoDetailActivity
import tv.lornerex.app.modules.videodetail.vm.VideoDetailVm

/**
 * The player's bottom bar over the detail screen: rows for the lines, the episodes with their groups
 * and the speeds (one app.player fragment each). Its choices go to the screen's VideoDetailVm.
 */
class PlayerFullBottomControlDialog : DialogFragment() {
    /**
     * Throws unless the dialog is shown over a VideoDetailActivity.
     */
    fun detailView() = requireActivity() as VideoDetailActivity

    fun viewModel(): VideoDetailVm = detailView().viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_player_full_bottom, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child fragment manager restores the three children, and replacing
        // them again would discard the restored ones.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.bottom_urls, PlayerFullBottomPlayerFragment())
                .replace(R.id.bottom_sections, PlayerFullBottomSectionFragment())
                .replace(R.id.bottom_rates, PlayerFullBottomRateFragment())
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // A full-width bar along the bottom of the screen.
        dialog?.window?.run {
            // Set in onStart because by then the dialog's window has its content, and the layout
            // is applied to it.
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The first field of each entry equals its index in RATES.
     */
    companion object {
        /** The speeds offered; PlayState.rateIndex starts at 1 (1.0X). */
        @JvmField
        val RATES = listOf(
            VideoRateModel(0, 0.5f, "0.5X"), VideoRateModel(1, 1.0f, "1.0X"), VideoRateModel(2, 1.25f, "1.25X"),
            VideoRateModel(3, 1.5f, "1.5X"), VideoRateModel(4, 2.0f, "2.0X")
        )
    }
}
