// Stand-in for the old support library's AppCompatActivity, which jiaozivideoplayer 6.4.1 checks for; the app's activities are AndroidX ones, so the player takes its plain-Activity path.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return null;
    }
}
