/*
 * Start screen listing every network from NetworkFactory. A tap records the position, starts that
 * row's animation and loads all agencies. When the agencies arrive, the agency id and the network
 * id are stored as preferences, and a progress wheel spins in the network's colour. When the row
 * animation ends, bookmarks and cache are cleared and MainActivity opens with the chosen network.
 * This activity then finishes. The tapped position indexes both the network list and the agency
 * list, so the two lists must share their order.
 */
package fr.zenberel.arc_en_ciel.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.AgencyTableHelper;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.Agency;
import fr.zenberel.arc_en_ciel.ui.adapter.NetworkHomeAdapter;
import fr.zenberel.arc_en_ciel.ui.view.NetworkLineView;
import fr.zenberel.arc_en_ciel.utils.CustomStyle;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.BookmarkUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.CacheUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.progresswheel.ProgressWheel;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_networks)
@NoTitle
public class NetworksChooseActivity extends Activity implements NetworkLineView.Callback {

    @ViewById
    ListView listView;

    @Bean
    NetworkHomeAdapter adapter;

    @ViewById
    ProgressWheel progressWheel;

    /**
     * Position of the last tapped row; animationEnd reads it to pick the network, so it must be
     * set before the animation callback fires.
     */
    private int currentPosition;

    @AfterViews
    void afterViews() {
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        listView.setAdapter(adapter);
        adapter.replaceAll(NetworkFactory.getAllNetWorks());
    }

    @ItemClick
    void listViewItemClicked(final int position) {
        currentPosition = position;
        // This activity is passed as the NetworkLineView.Callback whose animationEnd opens the
        // next screen.
        adapter.applyAnimation(position,this);
        DataManager.retrieveAllData(this, new AgencyTableHelper(), new DataManager.CallbackGetter<Agency>() {
            @Override
            public void onRetrieveData(List<Agency> data) {
                // The agency at the tapped index is stored, so the agency list needs at least
                // position + 1 entries or get throws.
                NetworkPreferencesUtils.getInstance().storePreference(NetworksChooseActivity.this, data.get(position).getAgency_id());
                int color = NetworkFactory.getAllNetWorks().get(position).getColorRes();
                progressWheel.setBarColor(getResources().getColor(color));
                startProgressWheel();
                NetworkPreferencesUtils.getInstance().storePreference(NetworksChooseActivity.this, NetworkFactory.getAllNetWorks().get(position).getId());
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    private void setDrawableToImageView(Drawable d, ImageView imageView) {
        imageView.setImageDrawable(d);
    }

    @Override
    public void animationEnd() {
        // Bookmark and cache data are cleared before the main screen opens for the newly chosen
        // network.
        BookmarkUtils.clear();
        CacheUtils.clear();
        //start main and close activity
        MainActivity_.intent(this).network(NetworkFactory.getAllNetWorks().get(currentPosition)).start();
        CustomStyle.initColor(NetworkFactory.getAllNetWorks().get(currentPosition).getColorRes());
        finish();
    }

    @UiThread
    public void stopProgressWheel() {
        progressWheel.setVisibility(View.GONE);
        progressWheel.stopSpinning();
    }

    /**
     * Can be called from the data callback; the annotation moves the visibility change and spin
     * onto the main thread.
     */
    @UiThread
    public void startProgressWheel() {
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
    }
}
