/*
 * Fragment that owns the navigation drawer list and wires it to a DrawerLayout and a toolbar
 * toggle. The lifecycle runs in order: onAttach takes the activity as DrawerCallbacks, onCreate
 * restores and reports the selected position, and onCreateView inflates the scrim container and
 * list. After that the host must call setUp to attach the layout, adapter, toggle and width. Every
 * selection goes through selectItem, which records currentPosition, checks the row, closes the
 * drawer and tells the activity only when the position changes. currentPosition survives
 * recreation through the saved-state bundle.
 */
package com.jalvivex.vera.birthdayreminder.drawer;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvivex.vera.birthdayreminder.BirthdayReminderDrawables;
import com.jalvivex.vera.birthdayreminder.ViewIds;
import com.jalvivex.vera.birthdayreminder.R;
import com.jalvivex.vera.birthdayreminder.StringResourceIds;

public class NavigationDrawerFragment extends Fragment {

    /**
     * Bundle key under which onSaveInstanceState stores currentPosition and onCreate reads it
     * back.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * SharedPreferences key that onCreate reads into userLearnedDrawer, defaulting to false.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    private DrawerCallbacks callbacks;

    /**
     * Created in setUp. onConfigurationChanged and onOptionsItemSelected dereference it, so setUp
     * must have run before either is called.
     */
    ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;
    private ScrimInsetsFrameLayout drawerContainer;

    private int currentPosition = 0;
    private boolean fromSavedState;
    private boolean userLearnedDrawer;
    /**
     * -1 matches no row, so the first selectItem call on a new instance is never suppressed as a
     * repeat.
     */
    private int lastSelectedPosition = -1;

    public NavigationDrawerFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(PREF_USER_LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedState = true;
        }

        // This runs before onCreateView, so drawerListView and drawerLayout are still null and
        // only the position and callback are handled. On recreation the restored position is
        // reported to the activity again.
        selectItem(currentPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        drawerContainer = (ScrimInsetsFrameLayout) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);

        drawerListView = (ListView) drawerContainer.findViewById(ViewIds.list);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return drawerContainer;
    }

    /**
     * Small screens in portrait get the screen width minus 56dp, and other screens get a fixed
     * 320dp. The multiplication binds first, so only the 56 is scaled. Example at density 3:
     * 1080px wide gives 1080 - 168 = 912px, otherwise 960px.
     */
    public static int getDrawerWidth(Resources res) {

        int drawerWidth;

        if (res.getConfiguration().smallestScreenWidthDp < 600
                && res.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            drawerWidth = (int) (res.getDisplayMetrics().widthPixels - 56
                    * res.getDisplayMetrics().density);
        } else {
            drawerWidth = (int) (320 * res.getDisplayMetrics().density);
        }

        return drawerWidth;
    }

    public boolean isDrawerOpen() {
        // False until setUp has stored drawerLayout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    /**
     * Requires onCreateView to have run, so drawerContainer and drawerListView exist. The activity
     * must also be an AppCompatActivity with a support action bar that implements InsetsCallback,
     * or the casts and calls here throw.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        // The activity moves its toolbar below the insets the drawer reports.
        drawerContainer.setOnInsetsCallback((InsetsCallback) getActivity());

        this.drawerLayout.setDrawerShadow(BirthdayReminderDrawables.drawer_shadow, Gravity.START);

        ActionBar actionBar = getActionBarCompat();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        DrawerAdapter drawerAdapter = new DrawerAdapter(this,
                getActionBarCompat().getThemedContext(), android.R.layout.simple_list_item_1,
                android.R.id.text1, new String[] {
                        getString(StringResourceIds.menu_calendar),
                        getString(StringResourceIds.menu_friends),
                        getString(StringResourceIds.menu_friends_requests),
                        getString(StringResourceIds.menu_recent)
                });

        drawerListView.setAdapter(drawerAdapter);

        // The selectItem call from onCreate ran before the list existed, so the restored position
        // is checked here instead.
        drawerListView.setItemChecked(currentPosition, true);

        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar,
                StringResourceIds.open, StringResourceIds.closed);
        this.drawerLayout.setDrawerListener(drawerToggle);
        // syncState draws the toggle indicator for the drawer's current open or closed state. The
        // posted call repeats this once the looper reaches the task, after pending layout work.
        drawerToggle.syncState();

        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        this.drawerLayout.setDrawerListener(drawerToggle);

        DrawerLayout.LayoutParams layoutParams =
                (DrawerLayout.LayoutParams) drawerContainer.getLayoutParams();
        // The params object is changed in place, so the new width takes effect at the container's
        // next layout pass.
        layoutParams.width = getDrawerWidth(drawerContainer.getResources());
    }

    /**
     * Reached from onCreate and from every row tap. The row check and the drawer close are skipped
     * while their views are null. Tapping the already selected row only closes the drawer, because
     * the callback fires only for a changed position.
     */
    private void selectItem(int position) {
        currentPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null && lastSelectedPosition != position) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
        lastSelectedPosition = position;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time when the host activity does not implement DrawerCallbacks.
            callbacks = (DrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectItem stops calling a detached activity.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, currentPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle refresh its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (drawerLayout != null && isDrawerOpen()) {
            showGlobalContextActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button and opens or closes the drawer. Any other item falls
        // through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showGlobalContextActionBar() {}

    private ActionBar getActionBarCompat() {
        // Throws ClassCastException unless the host is an AppCompatActivity. It returns null when
        // that activity has no support action bar.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

}
