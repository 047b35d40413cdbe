/*
 * Wires TiledMapFragment into the annotation framework: it binds views, obtains the download
 * helper, registers the broadcast receivers and exposes a builder. onCreate installs this
 * fragment's notifier so init_ registers it as view listener, then registers two receivers that
 * forward "DOWNLOAD_FINISH" to onFinish and "DOWNLOAD_IN_PROGRESS" to onProgress. Afterwards it
 * restores the previous notifier. onCreateView inflates the layout when the parent returns none,
 * and onViewCreated fires the notifier. onViewChanged then looks up tiledMap and text and calls
 * afterViews. onDestroy unregisters both receivers before the parent releases the map.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.DownloadUtils_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TiledMapFragment_
					extends TiledMapFragment
					implements HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier installs this notifier globally and returns the old one, so the listener
		// registration in init_ lands here; restoring it below leaves other components unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// init_ must run before the receivers are registered because it adds the filters' actions;
		// a filter with no actions matches no broadcast.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
	getActivity().registerReceiver(onFinishReceiver_, intentFilter1_);
	getActivity().registerReceiver(onProgressReceiver_, intentFilter2_);
	OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
	// Returns null until onCreateView has stored the content view.
	return (contentView_ == null)?null:contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		// When the parent supplies no view, the layout is inflated without attaching, since the
		// fragment manager attaches the returned view itself.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
		contentView_ = inflater.inflate(R.layout.photo_tiled_map_fragment, container, false);
		}
		return contentView_;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	downloadUtils = DownloadUtils_.getInstance_(getActivity());
		intentFilter1_.addAction("DOWNLOAD_FINISH");
			intentFilter2_.addAction("DOWNLOAD_IN_PROGRESS");
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged only after the content view exists, so findViewById resolves against
		// contentView_.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Both fields are assigned before afterViews runs, because showMap adds the map to
		// tiledMap.
		tiledMap = ((RelativeLayout) hasViews.findViewById(R.id.tiledMap));
		text = ((TextView) hasViews.findViewById(R.id.text));
		afterViews();
	}

	private final BroadcastReceiver onFinishReceiver_ = new BroadcastReceiver() {

	@Override
		public void onReceive(android.content.Context context, Intent intent) {
	TiledMapFragment_.this.onFinish(intent);
	}

	};
	/**
	 * Paired with onFinishReceiver_; its action is added in init_.
	 */
	private final IntentFilter intentFilter1_ = new IntentFilter();

	private final BroadcastReceiver onProgressReceiver_ = new BroadcastReceiver() {

	@Override
		public void onReceive(android.content.Context context, Intent intent) {
	TiledMapFragment_.this.onProgress(intent);
	}

	};
	/**
	 * Paired with onProgressReceiver_.
	 */
	private final IntentFilter intentFilter2_ = new IntentFilter();
	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public void onDestroy() {
		// Each receiver registered in onCreate is removed here, before super.onDestroy destroys
		// the TileView.
		getActivity().unregisterReceiver(onFinishReceiver_);
		getActivity().unregisterReceiver(onProgressReceiver_);
		super.onDestroy();
	}

	@Override
	public void setLoadingState(final boolean active) {
		// On the main thread the parent runs directly; from any other thread the call is posted to
		// the main-looper handler so the UI change happens on the UI thread.
		if (Thread.currentThread() == Looper.getMainLooper().getThread())
			super.setLoadingState(active);
		else handler_.post(new Runnable(){

		@Override
		public void run() {
			TiledMapFragment_.super.setLoadingState(active);
		}
		});
	}

	public static class FragmentBuilder_
					extends FragmentBuilder<FragmentBuilder_, TiledMapFragment> {

		@Override
		public TiledMapFragment build() {
			TiledMapFragment_ fragment_ = new TiledMapFragment_();
			// The builder's collected arguments become the fragment arguments, and the subclass is
			// returned so the wiring above applies.
			fragment_.setArguments(args);
			return fragment_;
		}

	}

}
