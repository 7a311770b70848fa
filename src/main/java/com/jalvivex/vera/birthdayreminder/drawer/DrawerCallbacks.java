/*
 * Implemented by the host activity to learn which drawer position was chosen.
 */
package com.jalvivex.vera.birthdayreminder.drawer;

public interface DrawerCallbacks {

    public void onNavigationDrawerItemSelected(int position);
}
