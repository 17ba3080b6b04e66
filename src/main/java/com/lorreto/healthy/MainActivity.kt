/*
 * Hosts the bottom-navigation screen. Five navigation graphs are handed to setupWithNavController,
 * which returns a LiveData of the selected tab's NavController. An observer of that LiveData sets
 * up the action bar and attaches a destination listener. That listener hides the bottom bar on a
 * fixed set of detail, login and settings pages and shows it elsewhere. The LiveData is kept in
 * currentNavController so that Up and Back act on the selected tab. onCreate also starts
 * StepService. Jzvd video playback gets the first chance at a back press and is released when the
 * activity pauses.
 */
package com.lorreto.healthy

import android.animation.Animator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.ui.setupActionBarWithNavController
import cn.jzvd.Jzvd
import com.airbnb.mvrx.BaseMvRxActivity
import com.lorreto.healthy.stepUtils.StepService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tencent.mm.opensdk.openapi.IWXAPI
import me.jessyan.autosize.AutoSize

class MainActivity : BaseMvRxActivity() {

    private var mBackKeyPressedTimes : Long = 0L

    //每个 bottomNavigationView item 的NavController实例
    private var currentNavController: LiveData<NavController>? = null

    private var inAnimator: Animator? = null
    private var outAnimator: Animator? = null

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adapts screen density to a 360 dp wide design before the layout is inflated, so it must
        // run ahead of setContentView.
        AutoSize.autoConvertDensity(this, 360f, true)
        setContentView(R.layout.activity_main)
        supportActionBar?.hide()
        //为当前的NavController设置目的地变化监听
        currentNavController?.value?.let {
            setDestinationChangedListener(it)
        }
        // On recreation the bar is built in onRestoreInstanceState, after saved state has been
        // restored, so it is skipped here to avoid building it twice.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }

        /** 开启计步 */
        val intent = Intent(this, StepService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a plain startService can be refused when the app is not in the
            // foreground, so the foreground variant is used there.
            startForegroundService(intent)
        } else {
            startService(intent)
        }

    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        //恢复状态就恢复bottomNavigation的显示
        setupBottomNavigationBar()
    }

    /**
     * 初始化底部功能菜单/导航栏目
     */
    private fun setupBottomNavigationBar() {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav)

        // Each graph backs one bottom-nav item, and the list is passed to setupWithNavController
        // in this order.
        val navGraphIds = listOf(
            R.navigation.home,
            R.navigation.mall,
            R.navigation.plus,
            R.navigation.message,
            R.navigation.my
        )

        // Setup the bottom navigation view with a list of navigation graphs
        val controller = bottomNavigationView.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )

        // Whenever the selected controller changes, setup the action bar.
        controller.observe(this, Observer { navController ->
            setupActionBarWithNavController(navController)
            // Runs each time the selected tab changes, so bar visibility follows the newly
            // selected graph's destinations.
            setDestinationChangedListener(navController)
        })
        // Saved so that onSupportNavigateUp and onBackPressed act on whichever tab is currently
        // selected.
        currentNavController = controller
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when no controller exists yet or navigateUp cannot go further up.
        return currentNavController?.value?.navigateUp() ?: false
    }

    private fun hideBottomNavigationView() {
        val ivPlus: ImageView = findViewById(R.id.ivPlus)
        ivPlus.visibility = View.GONE
        val bottomNav: BottomNavigationView = findViewById(R.id.bottom_nav)
        bottomNav.visibility = View.GONE



    }

    private fun showBottomNavigationView() {

        val ivPlus: ImageView = findViewById(R.id.ivPlus)
        ivPlus.visibility = View.GONE
        val bottomNav: BottomNavigationView = findViewById(R.id.bottom_nav)
        bottomNav.visibility = View.VISIBLE

    }

    /**
     * Any new page that should hide the bottom bar needs its destination id added to the condition
     * below; every id not listed shows the bar.
     */
    private fun setDestinationChangedListener(navController: NavController) {
        navController.addOnDestinationChangedListener { _, destination, bundle ->
            bundle?.get("mvrx:arg")

            //跳转到以下页面时隐藏底部菜单，其余页面显示
            if (destination.id == R.id.healthReportFragment || destination.id == R.id.manualFragment || destination.id == R.id.articleFragment ||
                destination.id == R.id.videoFragment || destination.id == R.id.videoDetailFragment || destination.id == R.id.articleDetailFragment ||
                destination.id == R.id.hospitalFragment || destination.id == R.id.myInfoFragment || destination.id == R.id.myCollectionFragment ||
                destination.id == R.id.loginFragment || destination.id == R.id.registerFragment || destination.id == R.id.userAgreementFragment ||
                destination.id == R.id.resetPasswordFragment || destination.id == R.id.searchFragment || destination.id == R.id.manualReportFragment ||
                destination.id == R.id.aboutFragment || destination.id == R.id.changePhoneNumFragment || destination.id == R.id.commonProblemFragment) {
                hideBottomNavigationView()
            } else {
                showBottomNavigationView()
            }
        }
    }



    override fun onBackPressed() {
        // backPress returns true when the video player handled the press itself, so navigation
        // must not also pop a destination.
        if (Jzvd.backPress()) {
            return;
        }
        //当有多个 NavHostController时，每个 NavHostController都有自己的 "后退" 堆栈。系统能够按照它们在堆栈上的顺序正确地 "后退" 每个 NavHostController 。
        val isPop = currentNavController?.value?.popBackStack() ?: false
        // With nothing left to pop on the current tab, or no controller yet, the default handling
        // runs and finishes the activity.
        if (!isPop) {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops and releases every Jzvd player so that video does not keep playing while the
        // activity is not in front.
        Jzvd.releaseAllVideos()

    }

}
