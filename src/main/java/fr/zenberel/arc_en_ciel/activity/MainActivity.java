/*
 * Main screen for one chosen Network. It reads the network from the launching intent and sets up
 * the navigation drawer with it. It then colours the action bar and picks its logo from that
 * network, and starts the itinerary fragment as the first screen. Navigation and back handling
 * come from AbstractActivity. The drawer reports its open state through onMenuOpen, and isMenuOpen
 * exposes that state.
 */
package fr.zenberel.arc_en_ciel.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.fragment.ItinaryFragment_;
import fr.zenberel.arc_en_ciel.fragment.menu.NavigationDrawerFragment;
import fr.zenberel.arc_en_ciel.utils.ResourcesUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;

/**
 * Main Activity
 */
@EActivity(R.layout.activity_slidingmenu)
public class MainActivity extends AbstractActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    @FragmentById(resName="navigation_drawer")
    NavigationDrawerFragment mNavigationDrawerFragment;

    
    /**
     * Read in onCreate from the extra keyed by the Network class name; initViews dereferences it
     * for the drawer, colour and logo, so it must be non-null by then.
     */
    @Extra
    Network network;

    /**
     * Last drawer state reported through onMenuOpen; it starts as closed.
     */
    private boolean isMenuOpen = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent myIntent = getIntent();
        // The launching intent must carry an extras bundle, because getExtras is used here without
        // a null check.
        if(myIntent != null && myIntent.getExtras().containsKey(Network.class.getName())) {
            network =  (Network) myIntent.getExtras().get(Network.class.getName());
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        
    }

    
    @AfterViews
    void initViews() {
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout),network);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(network.getColorRes())));
        // The logo resource name is the R.string.logo format filled with the network id, then
        // resolved to a drawable id.
        int logoDrawableId = ResourcesUtils.findDrawableWithString(this, getString(R.string.logo, network.getId()));
        getSupportActionBar().setLogo(getResources().getDrawable(logoDrawableId));
        // The first screen goes on both the back stack and fragmentStack, making it the single
        // entry for which back needs a double press.
        startFragment(ItinaryFragment_.builder(), true);
    }

    
    /* (non-Javadoc)
     * @see fr.zenberel.arc_en_ciel.fragment.menu.NavigationDrawerFragment.NavigationDrawerCallbacks#onNavigationDrawerItemSelected(int)
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        
    }

    
    @Override
    public void onMenuOpen(boolean isOpen) {
        this.isMenuOpen = isOpen;
    }
    
    public boolean isMenuOpen() {
        return isMenuOpen;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        
    }

}
