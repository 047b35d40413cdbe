/*
 * Subclass of StopDetailsPagerFragment that reads its arguments from the Bundle, binds the pager
 * views, calls afterViews and wires the favourite menu item. onCreate injects the arguments.
 * onViewCreated then looks up the views by id in the stored content view and runs afterViews.
 * FragmentBuilder_ writes the arguments under the same keys that injectFragmentArguments_ reads,
 * so a fragment built with it starts with those fields set.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.utils.progresswheel.ProgressWheel;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StopDetailsPagerFragment_
    extends StopDetailsPagerFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These key names are shared by the builder setters and injectFragmentArguments_, so changing
     * one changes both sides.
     */
    public final static String INDEX_ARG = "index";
    public final static String ROUTE_COLOR_ARG = "routeColor";
    public final static String ROUTE_SHORT_NAME_ARG = "routeShortName";
    /**
     * Collects this fragment as a view listener during onCreate and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    public final static String CORRESPONDENCE_AVAILABLE_ARG = "correspondenceAvailable";
    public final static String ROUTE_ID_ARG = "routeId";
    /**
     * Posts work to the main thread for setLoadingState calls made from other threads.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    public final static String TRIP_ID_ARG = "tripId";
    public final static String STOP_LIST_ARG = "stopList";
    public final static String ROUTE_DIRECTION_ARG = "routeDirection";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped for this instance's one so that the registration in init_ goes
        // to it, and the previous notifier is then put back. init_ runs before super.onCreate so
        // the arguments are in their fields before the base onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has stored a view, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Without this the fragment would not receive the options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the view is in place when onViewChanged looks up views
        // and calls afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StopDetailsPagerFragment_.FragmentBuilder_ builder() {
        return new StopDetailsPagerFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The three views are fields of the base pager fragment. They are assigned here before
        // afterViews, which uses all three.
        pager_title_strip = ((PagerTitleStrip) hasViews.findViewById(R.id.pager_title_strip));
        pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        progressWheel = ((ProgressWheel) hasViews.findViewById(R.id.progressWheel));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A key missing from the Bundle leaves its field unchanged, so index stays 0,
        // routeDirection stays 0.0 and the object fields stay null.
        if (args_ != null) {
            if (args_.containsKey(CORRESPONDENCE_AVAILABLE_ARG)) {
                correspondenceAvailable = ((Boolean) args_.getSerializable(CORRESPONDENCE_AVAILABLE_ARG));
            }
            if (args_.containsKey(ROUTE_ID_ARG)) {
                routeId = args_.getString(ROUTE_ID_ARG);
            }
            if (args_.containsKey(ROUTE_DIRECTION_ARG)) {
                routeDirection = args_.getDouble(ROUTE_DIRECTION_ARG);
            }
            if (args_.containsKey(INDEX_ARG)) {
                index = args_.getInt(INDEX_ARG);
            }
            if (args_.containsKey(TRIP_ID_ARG)) {
                tripId = args_.getString(TRIP_ID_ARG);
            }
            if (args_.containsKey(STOP_LIST_ARG)) {
                stopList = ((ArrayList<Stop> ) args_.getSerializable(STOP_LIST_ARG));
            }
            if (args_.containsKey(ROUTE_SHORT_NAME_ARG)) {
                routeShortName = args_.getString(ROUTE_SHORT_NAME_ARG);
            }
            if (args_.containsKey(ROUTE_COLOR_ARG)) {
                routeColor = args_.getString(ROUTE_COLOR_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fav_2, menu);
        // actionFav is set before the super call because the base method calls checkFavoris, which
        // skips its work while the item is null.
        this.actionFav = menu.findItem(R.id.actionFav);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The base class gets the first chance. Only an unhandled item is matched here, and any id
        // other than actionFav returns false.
        boolean superHasHandledItem = super.onOptionsItemSelected(item);
        if (!superHasHandledItem) {
            switch (item.getItemId()) {
                case R.id.actionFav:
                    actionFav();
                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    @Override
    public void setLoadingState(final boolean active) {
        // On the main thread the base method runs at once; from any other thread it is posted to
        // the main looper and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setLoadingState(active);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    StopDetailsPagerFragment_.super.setLoadingState(active);
                }

            }
            );
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<StopDetailsPagerFragment_.FragmentBuilder_, StopDetailsPagerFragment>
    {


        @Override
        public StopDetailsPagerFragment build() {
            // The arguments are attached before the fragment is returned, so they are present when
            // onCreate injects them.
            StopDetailsPagerFragment_ fragment_ = new StopDetailsPagerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public StopDetailsPagerFragment_.FragmentBuilder_ correspondenceAvailable(Boolean correspondenceAvailable) {
            args.putSerializable(CORRESPONDENCE_AVAILABLE_ARG, correspondenceAvailable);
            return this;
        }

        public StopDetailsPagerFragment_.FragmentBuilder_ routeId(String routeId) {
            args.putString(ROUTE_ID_ARG, routeId);
            return this;
        }

        public StopDetailsPagerFragment_.FragmentBuilder_ routeDirection(double routeDirection) {
            args.putDouble(ROUTE_DIRECTION_ARG, routeDirection);
            return this;
        }

        /**
         * For example, builder().stopList(stops).index(2).build() opens on the third stop of the
         * list.
         */
        public StopDetailsPagerFragment_.FragmentBuilder_ index(int index) {
            args.putInt(INDEX_ARG, index);
            return this;
        }

        public StopDetailsPagerFragment_.FragmentBuilder_ tripId(String tripId) {
            args.putString(TRIP_ID_ARG, tripId);
            return this;
        }

        public StopDetailsPagerFragment_.FragmentBuilder_ stopList(ArrayList<Stop> stopList) {
            args.putSerializable(STOP_LIST_ARG, stopList);
            return this;
        }

        public StopDetailsPagerFragment_.FragmentBuilder_ routeShortName(String routeShortName) {
            args.putString(ROUTE_SHORT_NAME_ARG, routeShortName);
            return this;
        }

        public StopDetailsPagerFragment_.FragmentBuilder_ routeColor(String routeColor) {
            args.putString(ROUTE_COLOR_ARG, routeColor);
            return this;
        }

    }

}
