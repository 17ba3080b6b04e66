package com.lorreto.healthy

import android.content.Intent
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives each bottom tab its own NavHostFragment and back stack. Each graph's id is the id of its
 * menu item; a tab's host is attached while the tab is selected and detached otherwise, and
 * selecting the current tab again pops it back to its start. The returned LiveData holds the
 * selected tab's NavController.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    val hosts = SparseArray<NavHostFragment>()
    var firstGraphId = 0

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        // After a restore the fragment manager already holds the host under its tag.
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        val graphId = host.navController.graph.id
        hosts.put(graphId, host)
        if (index == 0) firstGraphId = graphId
        if (host.navController.handleDeepLink(intent)) selectedItemId = graphId
    }
    if (hosts.indexOfKey(selectedItemId) < 0) selectedItemId = firstGraphId

    fun show(itemId: Int) {
        val selected = hosts.get(itemId)
        val transaction = fragmentManager.beginTransaction()
        for (i in 0 until hosts.size()) {
            val host = hosts.valueAt(i)
            if (host == selected) transaction.attach(host) else transaction.detach(host)
        }
        transaction.setPrimaryNavigationFragment(selected).setReorderingAllowed(true).commitNow()
        selectedNavController.value = selected.navController
    }

    show(selectedItemId)
    setOnNavigationItemSelectedListener { item ->
        // A tab cannot change once the activity has saved its state.
        if (fragmentManager.isStateSaved || hosts.get(item.itemId) == null) {
            false
        } else {
            show(item.itemId)
            true
        }
    }
    setOnNavigationItemReselectedListener { item ->
        val navController = hosts.get(item.itemId)?.navController ?: return@setOnNavigationItemReselectedListener
        navController.popBackStack(navController.graph.startDestination, false)
    }
    return selectedNavController
}
