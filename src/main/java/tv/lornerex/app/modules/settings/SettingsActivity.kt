/*
 * Binds one Switch to the key_decoder_setting boolean in AppPreferences: read when created,
 * written on every toggle.
 */
package tv.lornerex.app.modules.settings

import android.os.Bundle
import android.widget.Switch
import app.cache.Cache
import app.injection.HiltActivity
import tv.lornerex.app.R
import util.AppPreferences

/** Settings: the hardware-decoding switch that the detail screen's player reads when it is created. */
class SettingsActivity : HiltActivity() {
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as SettingsActivityInjector).injectSettingsActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<Switch>(R.id.settings_decoder).run {
            // Defaults to true when the key was never stored, so the switch starts checked until
            // the user turns it off.
            isChecked = AppPreferences.getInstance().getBoolean("key_decoder_setting", true)
            // Each change is written at once; there is no separate save step.
            setOnCheckedChangeListener { _, checked -> AppPreferences.getInstance().putBoolean("key_decoder_setting", checked) }
        }
    }
}
