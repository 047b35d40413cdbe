/*
 * Reports user actions in the app to Google Analytics as events. A lazily created singleton owns
 * one Tracker built from Config.GA_ID, and each public method logs through Logger and then sends
 * one event made of a fixed category and action, sometimes with a label or a custom dimension. The
 * screen-opening methods all go through sendOpen, which pairs their own category with the shared
 * "Ouverture" action, so those events differ only by category. getInstance must be called with a
 * Context before any tracking method can be reached.
 */
package fr.zenberel.arc_en_ciel.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import fr.zenberel.arc_en_ciel.config.Config;
import fr.zenberel.arc_en_ciel.utils.Logger;

public class TrackerCustom {

	/**
	 * Set by the first getInstance call and then shared by every caller.
	 */
	private static TrackerCustom instance;
	private final Tracker tracker;

	/**
	 * Event categories as sent to Analytics; CAT_MAP, CAT_ROUTE, CAT_ITINARY, CAT_SEARCH and
	 * CAT_BOOKMARK are used both by specific actions and by sendOpen.
	 */
	private static final String CAT_APP = "Application";
	private static final String CAT_MAP = "CARTE";
	private static final String CAT_ROUTE = "Lignes";
	private static final String CAT_ITINARY = "Itinéraire";
	private static final String CAT_SEARCH = "Recherche";
	private static final String CAT_BOOKMARK = "Favoris";
	private static final String CAT_NETWORK = "Réseaux sociaux";
	private static final String CAT_ABO = "Abonnement";
	private static final String CAT_NEWS = "Actualité";
	private static final String CAT_OUT = "Sortie";
	private static final String CAT_PRICE = "Tarif";

	/**
	 * Actions paired with a category; ACTION_STOP_OPEN and ACTION_STOP_BOOKMARKED are filed under
	 * CAT_ROUTE, not under a category of their own.
	 */
	private static final String ACTION_SESSION_OPEN = "Ouverture de session";
	private static final String ACTION_NEXT_TRANSIT = "Prochain passage";
	private static final String ACTION_MAP = "Carte du réseau";
	private static final String ACTION_BOOKMARK_DELETE = "Supprimer un favoris";
	private static final String ACTION_ITINARY_SEARCH = "Rechercher";
	private static final String ACTION_ITINARY_ADVANCED_SEARCH = "Recherche avancé";
	private static final String ACTION_STOP_OPEN = "Ouverture d'un arrêt";
	private static final String ACTION_ROUTE_OPEN = "Ouverture d'une ligne";
	private static final String ACTION_ROUTE_BOOKMARKED = "Ajouter une ligne en favoris";
	private static final String ACTION_STOP_BOOKMARKED = "Ajouter un arrêt au favoris";

	/**
	 * Single action shared by every screen-open event sent through sendOpen.
	 */
	private static final String ACTION_OPEN = "Ouverture";

	private static final String ACTION_MAP_OPEN = "Ouverture de la carte";
	private static final String ACTION_LIST_OPEN = "Ouverture de la liste";

	/**
	 * The GoogleAnalytics singleton comes from the context, and the tracker is bound to the
	 * property id in Config.GA_ID.
	 */
	private TrackerCustom(Context context) {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
		tracker = analytics.newTracker(Config.GA_ID);
		// Hits are queued locally and dispatched every 15 seconds.
		analytics.setLocalDispatchPeriod(15);
	}

	/**
	 * Only the first call's context is used; later calls return the same instance whatever context
	 * they pass.
	 */
	public static TrackerCustom getInstance(Context context) {
		if (instance == null) {
			instance = new TrackerCustom(context);
		}
		return instance;
	}

	public void trackApp(String reseau) {
		Logger.info("track App %s", reseau);
		// The network name travels in custom dimension slot 1, not in the event label.
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_APP).setAction(ACTION_SESSION_OPEN)
				.setCustomDimension(1, reseau).build());
	}

	public void trackNextTransit() {
		Logger.info("trackNextTransit ");
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_MAP).setAction(ACTION_NEXT_TRANSIT).build());
	}

	public void trackNetworkMap() {
		Logger.info("trackNetworkMap");
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_MAP).setAction(ACTION_MAP).build());
	}

	public void trackBookmarkDelete() {
		Logger.info("trackBookmarkDelete");
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_BOOKMARK).setAction(ACTION_BOOKMARK_DELETE)
				.build());
	}

	public void trackSearchItinary() {
		Logger.info("trackItinary");
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_ITINARY).setAction(ACTION_ITINARY_SEARCH).build());
	}

	public void trackAdvancedSearchItinary() {
		Logger.info("trackAdvancedSearchItinary");
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_ITINARY).setAction(ACTION_ITINARY_ADVANCED_SEARCH)
				.build());
	}

	/**
	 * routeLabel becomes the event label, so each route is counted separately under the same
	 * action.
	 */
	public void trackRouteOpen(String routeLabel) {
		Logger.info("trackRouteOpen");
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_ROUTE).setAction(ACTION_ROUTE_OPEN)
				.setLabel(routeLabel).build());
	}

	public void trackRouteAddBookmark(String routeLabel) {
		Logger.info("trackRouteAddBookmark");
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_ROUTE).setAction(ACTION_ROUTE_BOOKMARKED)
				.setLabel(routeLabel).build());
	}

	/**
	 * Counted under CAT_ROUTE, with the stop's label rather than a route's.
	 */
	public void trackRouteOpenStop(String stopLabel) {
		Logger.info("trackRouteOpenStop");
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_ROUTE).setAction(ACTION_STOP_OPEN)
				.setLabel(stopLabel).build());
	}

	public void trackStopAddBookmark(String stopLabel) {
		Logger.info("trackStopAddBookmark");
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_ROUTE).setAction(ACTION_STOP_BOOKMARKED)
				.setLabel(stopLabel).build());
	}

	/**
	 * Each of these one-line methods sends an "Ouverture" event under its own category, e.g.
	 * trackPrice sends category "Tarif" with action "Ouverture".
	 */
	public void trackOpenMap() {
		sendOpen(CAT_MAP);
	}

	public void trackRoute() {
		sendOpen(CAT_ROUTE);
	}

	public void trackItinary() {
		sendOpen(CAT_ITINARY);
	}

	public void trackSearch() {
		sendOpen(CAT_SEARCH);
	}

	public void trackBookmark() {
		sendOpen(CAT_BOOKMARK);
	}

	public void trackAbo() {
		sendOpen(CAT_ABO);
	}

	public void trackNews() {
		sendOpen(CAT_NEWS);
	}

	public void trackNetwork() {
		sendOpen(CAT_NETWORK);
	}

	public void trackOut() {
		sendOpen(CAT_OUT);
	}
	public void trackPrice() {
		sendOpen(CAT_PRICE);
	}

	/**
	 * Common path for screen-open events: it logs the category, then sends it with ACTION_OPEN and
	 * no label.
	 */
	private void sendOpen(String cat) {
		Logger.info("track %s", cat);
		tracker.send(new HitBuilders.EventBuilder().setCategory(cat).setAction(ACTION_OPEN).build());
	}

	/**
	 * Whereas trackSearch sends ACTION_OPEN, this method and trackSearchList tell apart the map
	 * and list views of search by their action.
	 */
	public void trackSearchMap() {
		Logger.info("trackSearchMap");
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_SEARCH).setAction(ACTION_MAP_OPEN).build());

	}
	public void trackSearchList() {
		Logger.info("trackSearchList");
		tracker.send(new HitBuilders.EventBuilder().setCategory(CAT_SEARCH).setAction(ACTION_LIST_OPEN).build());
	}
}
