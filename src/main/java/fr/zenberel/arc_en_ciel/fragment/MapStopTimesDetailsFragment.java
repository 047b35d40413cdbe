/*
 * Shows the next departure of one route at one stop in each direction, for display inside the
 * map's stop pager. afterViews starts two independent queries, one for GO and one for BACK, and
 * each callback writes the first returned departure into that direction's own headsign and time
 * views, or "-" when nothing is returned.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.view.View;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.DB.helper.request.StopWithTripRequestHelper;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.core.model.StopWithTrip;
import fr.zenberel.arc_en_ciel.utils.DateUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.joda.time.DateTime;

/**
 * display next transit on map
 * 
 */
@EFragment(R.layout.map_stoptimes_details_fragment)
public class MapStopTimesDetailsFragment extends AbstractModuleFragment {

    /**
     * stop and route must both be supplied as fragment arguments, because afterViews and
     * getNextTrip dereference them.
     */
    @FragmentArg
    Stop stop;
    @FragmentArg
    Route route;
    @ViewById
    TextView stop_direction_name;
    @ViewById
    TextView stop_direction_name2;
    @ViewById
    TextView stop_time;
    @ViewById
    TextView stop_time2;
    @ViewById
    View container_route;
    @ViewById
    View paging_indicator;
    @ViewById
    TextView text_scroll_indicator;

    @Override
    protected String getTitle() {
	return null;
    }

    @AfterViews
    void afterViews() {

	FontUtils.setFont(FontUtils.FontType.LIGHT, text_scroll_indicator);
	Logger.info("afterViews %s", stop.getName());
	getNextTrip(Route.Direction.GO);
	getNextTrip(Route.Direction.BACK);
    }

    /**
     * retrieve next journey schedule
     * 
     * @param direction
     */
    private void getNextTrip(final Route.Direction direction) {

	// The query gets today's date for both date parameters, the current time formatted by
	// formatTime2 and the direction name.
	final DateTime dateTime = new DateTime();

	final String dateToday = DateUtils.formatDate(dateTime);
	final String formatHour = DateUtils.formatTime2(dateTime);
	DataManager.retrieveRequest(getActivity(), new StopWithTripRequestHelper(), new DataManager.CallbackGetter<StopWithTrip>() {
	    @Override
	    public void onRetrieveData(List<StopWithTrip> data) {
		// Only the first returned row is shown; an empty result shows "-".
		if (data.size() > 0) {
		    Logger.info("next journey %s : %s ", direction, data.get(0).getDeparture_time());
		    populateWithStopTrip(direction, data.get(0));

		} else {
		    populateWithStopTrip(direction, null);
		}
	    }

	    @Override
	    public void onError(String msg) {

	    }
	}, stop.getId(), route.getRoute_id(), dateToday, dateToday, formatHour, direction.toString());
    }

    /**
     * populate map view with next journey
     * 
     * @param direction
     * @param stopWithTrip
     */
    private void populateWithStopTrip(final Route.Direction direction, final StopWithTrip stopWithTrip) {
	// A callback can arrive after the fragment is detached; these checks then skip every view
	// update.
	if (getActivity() != null) {
	    switch (direction) {
	    case GO:
		if (stopWithTrip != null) {
		    if (getActivity() != null) {
			stop_direction_name.setText(stopWithTrip.getTrip_headsign());
		    }
		    final String[] hours = stopWithTrip.getDeparture_time().split(":");
		    if (getActivity() != null) {
			// The hour is taken modulo 24 and the minutes kept as text, so "25:10:00" displays
			// with hour 1 and minutes "10".
			stop_time.setText(getString(R.string.list_item_stop_time_hour, Integer.valueOf(hours[0]) % 24, hours[1]));
		    }
		} else {
		    if (getActivity() != null) {
			// With no departure, only the headsign shows "-"; the time view keeps its previous
			// text.
			stop_direction_name.setText("-");
		    }
		}
		break;
	    case BACK:
		if (stopWithTrip != null) {
		    if (getActivity() != null) {
			stop_direction_name2.setText(stopWithTrip.getTrip_headsign());
		    }
		    final String[] hours = stopWithTrip.getDeparture_time().split(":");
		    if (getActivity() != null) {
			stop_time2.setText(getString(R.string.list_item_stop_time_hour, Integer.valueOf(hours[0]) % 24, hours[1]));
		    }
		} else {
		    if (getActivity() != null) {
			stop_direction_name2.setText("-");
		    }
		}
		break;
	    default:
		break;
	    }
	}
    }
}
