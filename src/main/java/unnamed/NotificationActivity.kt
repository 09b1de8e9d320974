/*
 * Activity that closes as soon as it is created and shows no screen of its own.
 */
package unnamed

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class NotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTaskRoot
        finish()
    }

}
