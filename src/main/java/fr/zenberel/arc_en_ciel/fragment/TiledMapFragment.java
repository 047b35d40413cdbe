/*
 * Shows a zoomable tiled map of a fixed 4800×3648 image inside a layout container. The tile images
 * are chosen by the user's saved network number. Once views are bound, afterViews builds the map
 * and then calls downloadUtils.getMap(). "DOWNLOAD_IN_PROGRESS" broadcasts write a percentage into
 * the text label, and "DOWNLOAD_FINISH" calls showMap again so the map is rebuilt. The single
 * tileView field is shared by showMap, onResume and onDestroy: each rebuild destroys the previous
 * instance first, and onDestroy releases it and clears the field.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qozix.tileview.TileView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.DownloadUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.tileview.CustomDecoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.photo_tiled_map_fragment)
public class TiledMapFragment extends AbstractModuleFragment {

	/**
	 * Full-resolution pixel size passed to setSize; at the 0.50 detail level the map spans
	 * 2400×1824 pixels.
	 */
	private static int MAP_WIDTH = 4800;
	private static int MAP_HEIGHT = 3648;

	@ViewById
	RelativeLayout tiledMap;
	@ViewById
	TextView text;

	@Bean
	DownloadUtils downloadUtils;

	private TileView tileView;

	@Override
	protected String getTitle() {
		return getActivity().getString(R.string.menu_cartographie);
	}

	@AfterViews
	void afterViews() {
		Logger.info("afterViews tilemap");
		// The map is built before getMap is called, so the container already holds a TileView when
		// download broadcasts start arriving.
		showMap();
		downloadUtils.getMap();
	}

	private void showMap() {
		// The map shown before a finished download is replaced: its tiles and workers go with it.
		if (tileView != null) {
			tileView.destroy();
		}
		tileView = new TileView(getActivity());
		tileView.setDecoder(new CustomDecoder());
		tileView.clear();
		tileView.setSize(MAP_WIDTH, MAP_HEIGHT);
		final int network = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());
		Logger.info("tiled map network %d",network);
		// add detail levels, specifying scale and image path
		tileView.addDetailLevel(1.00f, "tiles/50/aec" + network + "_4_%row%_%col%.png");
		tileView.addDetailLevel(0.50f, "tiles/25/aec" + network + "_4_%row%_%col%.png");
		// Starting at scale 0.5 matches the 0.50 detail level, so the map opens zoomed out.
		tileView.setScale(0.5);

		// Dropping the old child before adding the new one leaves exactly one map in the container
		// after repeated showMap calls.
		tiledMap.removeAllViews();
		tiledMap.addView(tileView);
	}

	@Receiver(actions = "DOWNLOAD_IN_PROGRESS")
	protected void onProgress(Intent intent) {
		final Bundle bundle = intent.getExtras();
		if (bundle != null) {

			// getInt yields 0 when "PROGRESS" is absent; a value of 42 becomes "42%" inside the
			// download_in_progress string.
			final int progress = bundle.getInt("PROGRESS");
			final String progressString = String.valueOf(progress) + "%";
			text.setText(getString(R.string.download_in_progress, progressString));
		}
	}

	@Receiver(actions = "DOWNLOAD_FINISH")
	protected void onFinish(Intent intent) {
		showMap();
	}

	@Override
	public void onResume() {
		super.onResume();

		// tileView is null before afterViews has run and after onDestroy, so resume is skipped
		// then.
		if (tileView != null)
			tileView.resume();
	}

	@Override
	public void onDestroy() {
		// Clearing the field after destroy keeps later onResume calls away from a destroyed view;
		// super runs last.
		if (tileView != null) {
			tileView.destroy();
			tileView = null;
		}
		super.onDestroy();
	}
}
