/*
 * Base for the app's content fragments. It sets the action bar title on resume, drives the
 * activity's indeterminate progress indicator, and toggles a fullscreen mode by hiding the action
 * bar. Fragment navigation is forwarded to the host activity. The host must be an
 * ActionBarActivity that implements NavigationActivityListener for the title, fullscreen and
 * navigation calls to work.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import fr.zenberel.arc_en_ciel.activity.NavigationActivityListener;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.builder.FragmentBuilder;

@EFragment
public abstract class AbstractModuleFragment extends Fragment {

    private boolean addToBackStack;
    private boolean isFullscreen = false;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Turns the progress indicator off so that a load still running cannot leave it spinning
		// after the fragment leaves the screen.
		setLoadingState(false);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getTitle() != null) {
			getActionBar().setTitle(getTitle());
		}
	}

    public boolean onBackPressed(){
        // A fragment not added to the back stack removes itself with its own transaction; the
        // method returns false in every case.
        if(!addToBackStack && getActivity()!=null &&  getActivity().getSupportFragmentManager()!=null){
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            if(fragmentTransaction!=null)
                fragmentTransaction.remove(this).commit();
        }
        return false;

    }
    protected abstract String getTitle();

	public ActionBar getActionBar() {
		// The cast throws ClassCastException if the host is not an ActionBarActivity.
		ActionBarActivity activity = (ActionBarActivity) getActivity();
		return activity.getSupportActionBar();
	}
	public boolean addNotificationMenuItem()
	{
		return false;
	}
	/**
	 * REUSE runs the body immediately when called on the UI thread and posts it there otherwise.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	protected void setLoadingState(boolean active) {
		FragmentActivity activity = getActivity();

		if (activity != null && activity instanceof ActionBarActivity) {
			ActionBarActivity actionBarActivity = (ActionBarActivity) activity;
			actionBarActivity.setSupportProgressBarIndeterminateVisibility(active);
		}
	}

    public void deleteFragments(int fragmentsNumber)
    {
        ((NavigationActivityListener)getActivity()).deleteFragments(fragmentsNumber);
    }

    public void startFragment(FragmentBuilder<?, ? extends AbstractModuleFragment> moduleFragment) {

        startFragment(moduleFragment, true);

    }

    public void startFragment(FragmentBuilder<?, ? extends AbstractModuleFragment> moduleFragment, boolean addToBackstack) {

        ((NavigationActivityListener)getActivity()).startFragment(moduleFragment, addToBackstack);

    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    public void setFullscreen(boolean isFullscreen) {
        // Only a change of value touches the action bar, and the bar is hidden or shown only if
        // its current visibility differs.
        if (this.isFullscreen!= isFullscreen) {
            ActionBar actionBar=getActionBar();
            if (isFullscreen) {
                if (actionBar.isShowing()) {
                    actionBar.hide();
                }
            } else {
                if (!actionBar.isShowing()) {
                    actionBar.show();
                }
            }
            this.isFullscreen = isFullscreen;
        }
    }
}
