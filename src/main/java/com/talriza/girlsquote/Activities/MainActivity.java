/*
 * Hosts the home screens in one container and swaps them when a bottom-navigation item is tapped.
 * On create it runs the date check, starts the remote-settings listener and wires the navigation.
 * On a fresh start it then shows the categories screen. Each tap builds a new fragment instance,
 * which replaces the one showing.
 */
package com.talriza.girlsquote.Activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talriza.girlsquote.Common.Utils;
import com.talriza.girlsquote.Fragments.AllWallPaperFragment;
import com.talriza.girlsquote.Fragments.CategoriesFragment;
import com.talriza.girlsquote.Fragments.MyDownloadFragment;
import com.talriza.girlsquote.Fragments.SettingsFragment;
import com.talriza.girlsquote.R;

/**
 * Launcher screen: resets the daily ad counters, listens for the remote settings and switches
 * between the four home screens with a bottom navigation, categories first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before any screen is added, so counters from an earlier day are cleared before
        // anything below reads them.
        Utils.CurrentDateCheck();
        Utils.valueDataList();

        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navCategories:
                        showFragment(new CategoriesFragment());
                        return true;
                    case R.id.navWallpapers:
                        showFragment(new AllWallPaperFragment());
                        return true;
                    case R.id.navDownloads:
                        showFragment(new MyDownloadFragment());
                        return true;
                    case R.id.navSettings:
                        showFragment(new SettingsFragment());
                        return true;
                }
                // Unknown ids return false, which leaves the navigation selection where it was.
                return false;
            }
        });
        // After a recreation the fragment manager restores the screen that was showing, and adding
        // categories here would replace it.
        if (savedInstanceState == null) {
            showFragment(new CategoriesFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment sits in flContainer, so only one home screen exists at
        // a time. commit runs later on the main looper, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
    }
}
