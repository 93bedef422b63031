package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities (MainActivity, the reward SDK's login web view).
 */
open class BaseActivity : AppCompatActivity()
