/*
 * Base activity that shows module fragments in the R.id.container view and keeps its own stack of
 * shown fragments beside the support fragment manager's back stack. startFragment reuses a
 * fragment already registered under the builder's tag or builds a new one, then attaches or
 * replaces it and pushes it on fragmentStack. deleteFragments and onBackPressed pop both stacks
 * together. The size of fragmentStack decides how back behaves: with one screen left, a second
 * press within 2.5 seconds is needed to finish the activity. Otherwise the visible module fragment
 * may consume the press before the default handling pops.
 */
package fr.zenberel.arc_en_ciel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Window;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.fragment.AbstractModuleFragment;
import fr.zenberel.arc_en_ciel.utils.CustomStyle;
import fr.zenberel.arc_en_ciel.utils.FragmentUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;

import java.util.EmptyStackException;
import java.util.List;
import java.util.Stack;

import org.androidannotations.api.builder.FragmentBuilder;

public class AbstractActivity extends ActionBarActivity implements NavigationActivityListener {


    /**
     * Mirrors the fragments pushed by startFragmentWithTag, and its size decides when back should
     * finish the activity; it is created in onCreate, so startFragment must not run before that.
     */
    private Stack<Fragment> fragmentStack;
    /**
     * Counts presses of back while only one screen remains; each counted press schedules a reset
     * to zero after 2.5 seconds.
     */
    int backButtonCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this comes right
        // after super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        fragmentStack = new Stack<Fragment>();
    }

    @Override
    public void deleteFragments(int fragmentNumber) {
        FragmentManager fm = getSupportFragmentManager();
        // Each call queues one back-stack pop, which runs later, and drops the screen from
        // fragmentStack.
        for (int i = 0; i < fragmentNumber; i++) {
            fm.popBackStack();
            if (!fragmentStack.isEmpty()) {
                fragmentStack.pop();
            }
        }
    }

    @Override
    public Fragment startFragment(FragmentBuilder<?, ? extends AbstractModuleFragment> moduleFragmentBuilder, boolean addToBackstack) {
        // The same tag is used to look up an existing fragment, to register the new one and to
        // name its back-stack entry.
        final String fragmentTag = FragmentUtils.getFragmentTag(moduleFragmentBuilder);
        return startFragmentWithTag(fragmentTag, moduleFragmentBuilder, addToBackstack);
    }

    private Fragment startFragmentWithTag(String fragmentTag, FragmentBuilder<?, ? extends AbstractModuleFragment> moduleFragmentBuilder, boolean addToBackstack) {
        Fragment moduleFragment;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // An existing fragment under the tag is reused; only when none is found does the builder
        // create a new instance.
        moduleFragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (moduleFragment == null) {
            moduleFragment = moduleFragmentBuilder.build();
        }
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A detached fragment is reattached where it was; any other fragment replaces whatever
        // R.id.container shows and is registered under the tag.
        if (moduleFragment.isDetached()) {
            fragmentTransaction.attach(moduleFragment);
        } else {
            fragmentTransaction.replace(R.id.container, moduleFragment, fragmentTag);
        }
        if (addToBackstack) {
            // Without this entry, back cannot undo the transaction, yet the fragment is still
            // pushed on fragmentStack below.
            fragmentTransaction.addToBackStack(fragmentTag);
        }
        // The push happens before commit, and commit is queued, so fragmentStack can briefly be
        // ahead of the fragment manager.
        fragmentStack.push(moduleFragment);
        fragmentTransaction.commit();
        return moduleFragment;
    }

    
    /**
     * Gets the current (visible) {@link AbstractModuleFragment}.
     *
     * @return The current {@link AbstractModuleFragment}, null if not found
     */
    protected AbstractModuleFragment getCurrentModuleFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return null;
        }

        // Walks the manager's fragments from last to first, so a later-added visible module
        // fragment wins; null when the list is null or nothing matches.
        final int size = fragments.size();
        for (int i = size - 1; i >= 0; i--) {
            final Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible() && fragment instanceof AbstractModuleFragment) {
                return (AbstractModuleFragment) fragment;
            }
        }

        return null;
    }


    /* (non-Javadoc)
         * @see android.app.Activity#onBackPressed()
         */
    @Override
    public void onBackPressed() {
        Logger.info("onBackPressed");

        // Example: a press at t=0 shows the hint and sets the count to 1, and a press at t=1s sees
        // a count of at least 1 and finishes. A press at t=3s finds the count reset to 0 and shows
        // the hint again.
        if (fragmentStack.size() == 1) {
            if (backButtonCount >= 1) {
                finish();
            } else {
                Crouton.makeText(this, R.string.press_back, CustomStyle.getStyle()).show();

                // reset the press counter if back is not pressed again in time
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backButtonCount = 0;
                    }
                }, 2500);
                backButtonCount++;
            }

        } else {
            // The visible fragment is asked first: when it handles back, nothing is popped.
            final AbstractModuleFragment moduleFragment = getCurrentModuleFragment();
            if (moduleFragment != null) {
                if (moduleFragment.onBackPressed()) {
                    return;
                }
            }
            // Default handling pops the fragment back stack, or finishes the activity when that
            // stack is empty.
            super.onBackPressed();

            try {
                // Keeps fragmentStack in step with the pop above; when no fragment was ever
                // started the stack is empty, and the exception is swallowed.
                fragmentStack.pop();
            } catch (EmptyStackException e) {

            }
        }
    }

}
