/*
 * Runs the home screen's bottom tabs. The activity registers itself as the bar's listener, and
 * every selection, whether tapped or set from code, goes through onNavigationItemSelected. That
 * method either opens the profile screen as its own activity or puts a fragment built by tab()
 * into tab_container. On a first launch the first menu item is selected from code, which runs that
 * same listener and fills the empty container.
 */
package garnotia.GarnoTia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.garnotia.R;

// The home screen: a bottom bar of tabs, one shown at a time in the container above it.
public class BottomTabs extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_tabs);
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // Only on a fresh start: after a recreation the fragment manager restores the fragment
        // that was shown, and selecting again would replace it with a new instance.
        if (savedInstanceState == null && navigation.getMenu().size() > 0) {
            navigation.setSelectedItemId(navigation.getMenu().getItem(0).getItemId());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.tab_profile) {
            startActivity(new Intent(this, MyProfileNew.class));
            // False keeps the earlier tab highlighted, because the profile opens as a separate
            // screen and the container keeps its fragment.
            return false;
        }
        Fragment tab = tab(item.getItemId());
        if (tab == null) {
            return false;
        }
        // commitNow applies the swap at once, so the new fragment is in place before the options
        // menu is rebuilt for it.
        getSupportFragmentManager().beginTransaction().replace(R.id.tab_container, tab).commitNow();
        invalidateOptionsMenu();
        return true;
    }

    /**
     * Builds a new fragment on every call, so a tab keeps no state when the user leaves and
     * returns. An unknown id gives null, and the caller refuses that selection.
     */
    Fragment tab(int itemId) {
        switch (itemId) {
            case R.id.tab_day:
                return new DashboardNew();
            case R.id.tab_month:
                return new MonthDashboard();
            case R.id.tab_clients:
                return new MyClientFragmentNew();
        }
        return null;
    }
}
