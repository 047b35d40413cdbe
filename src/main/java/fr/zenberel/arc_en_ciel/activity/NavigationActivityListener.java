/*
 * Contract that lets fragments ask their host activity to show another module fragment, optionally
 * on the back stack, or to pop a given number of screens.
 */
package fr.zenberel.arc_en_ciel.activity;

import android.support.v4.app.Fragment;

import fr.zenberel.arc_en_ciel.fragment.AbstractModuleFragment;

import org.androidannotations.api.builder.FragmentBuilder;

public interface NavigationActivityListener {

    Fragment startFragment(final FragmentBuilder<?, ? extends AbstractModuleFragment> moduleFragmentBuilder, final boolean addToBackstack);

    void deleteFragments(int fragmentNumber);
    
}
