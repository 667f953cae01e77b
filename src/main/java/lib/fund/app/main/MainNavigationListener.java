/*
 * Ties the bottom navigation to the main pager: the chosen item's index in the menu selects both
 * the page and the tab.
 */
package lib.fund.app.main;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.galrirex.fund.main.CgbMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Shows the page of the bottom navigation item chosen (item i of the menu is page i).
 */
public class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final CgbMainActivity activity;

    public MainNavigationListener(CgbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Menu menu = activity.bottomNavigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Items are matched by identity against the activity's menu, so the index is the
            // item's position, not its id. For example, the third item shows page 2.
            if (menu.getItem(i) == item) {
                activity.viewPager.setCurrentItem(i);
                activity.selectTab(i);
                return true;
            }
        }
        // Returning false, for an item that is not in the menu, tells the view not to show it as
        // selected.
        return false;
    }
}
