/*
 * Lets the user subscribe to push alerts per route. `afterViews` adds a header, loads and sorts
 * the routes into `SettingsAdapter`, and makes sure the device holds a push registration id,
 * requesting one in an `AsyncTask` when none is stored. A tap builds the complete set of wanted
 * routes, with the tapped route toggled, and turns it into form parameters. `registerPush` then
 * posts them on a background thread. View changes from that thread go through the `@UiThread`
 * methods, and the local checked state is saved only after the server reports success.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.DB.helper.table.RouteTableHelper;
import fr.zenberel.arc_en_ciel.core.data.DataManager;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.core.rest.RestClient;
import fr.zenberel.arc_en_ciel.core.rest.dto.RegisterPushResultDTO;
import fr.zenberel.arc_en_ciel.ui.adapter.SettingsAdapter;
import fr.zenberel.arc_en_ciel.utils.ConnectivityUtils;
import fr.zenberel.arc_en_ciel.utils.CustomStyle;
import fr.zenberel.arc_en_ciel.utils.DeviceUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.GCMUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.SettingsUtils;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.ui.BaseListFragment;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment
public class SettingsFragment extends BaseListFragment<Route> implements View.OnClickListener {

    @Bean
    SettingsAdapter settingsAdapter;

    /**
     * Obtained once Play Services are confirmed, or lazily by the registration task if still null.
     */
    GoogleCloudMessaging gcm;
    @RestService
    RestClient restClient;

    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Push registration id sent as devicetoken; it is set from stored preferences in afterViews or
     * assigned by the registration task on its worker thread.
     */
    String regid;

    @AfterViews
    public void afterViews() {

        View header = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.settings_header, null);

        TextView headerText = (TextView) header.findViewById(R.id.settings_header_title);
        FontUtils.setFont(FontUtils.FontType.LIGHT, headerText);

        // The header is added before the adapter is set, which older ListView versions require; it
        // is not clickable, so taps go only to route rows.
        header.setClickable(false);
        listView.addHeaderView(header);
        listView.setAdapter(settingsAdapter);
        listView.setDividerHeight(0);

        // Check device for Play Services APK.
        if (GCMUtils.checkPlayServices(getActivity())) {
            gcm = GoogleCloudMessaging.getInstance(getActivity());
            regid = GCMUtils.getRegistrationId(getActivity());

            // An empty id means none is stored, so a new registration is requested; it is only
            // reached when Play Services are available.
            if (regid.isEmpty()) {
                registerInBackground();
            }
        } else {
            Logger.info("No valid Google Play Services APK found.");
        }

        int network = NetworkPreferencesUtils.getInstance().getNetworkPreference(getActivity());

        Network networkModel = NetworkFactory.getAllNetWorks().get(network - 1);
        int color = networkModel.getColorRes();

        progressWheel.setBarColor(getResources().getColor(color));
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();

        DataManager.retrieveAllData(getActivity(), new RouteTableHelper(), new DataManager.CallbackGetter<Route>() {

            @Override
            public void onRetrieveData(List<Route> data) {

                // Routes are sorted in place by their natural order before replacing the adapter
                // contents; a null result leaves the list as it was.
                if (data != null) {
                    Collections.sort(data);
                    settingsAdapter.replaceAll(data);
                }

                progressWheel.setVisibility(View.GONE);
                progressWheel.stopSpinning();
            }

            @Override
            public void onError(String msg) {
                progressWheel.setVisibility(View.GONE);
                progressWheel.stopSpinning();
                Crouton.makeText(getActivity(), R.string.error_load_route, CustomStyle.getStyle()).show();
            }
        }, NetworkPreferencesUtils.getInstance().getNetworkAgencyPreference(getActivity()));

    }

    @UiThread
    public void showMessage(String text, int time) {
        Crouton.makeText(getActivity(), text, CustomStyle.getStyle()).show();
    }

    /**
     * Each checked entry adds one routes[] value and one direction[] value together, so the two
     * arrays stay aligned by position whatever order the map iterates in; a route without a
     * direction sends "0". The device fields come after the routes. If any of them throws, for
     * example on the package lookup, the error is logged and the map is returned with the fields
     * added so far.
     */
    public MultiValueMap<String, Object> createPushRegisterParameters(Map<Route, Boolean> mapToRegister) {


        MultiValueMap<String, Object> valuesMVM = new LinkedMultiValueMap<>();

        String tokenID = DeviceUtils.retrieveUUID(getActivity()).toString();

        for (Map.Entry<Route, Boolean> entry : mapToRegister.entrySet()) {
            Route route = entry.getKey();
            Boolean isChecked = entry.getValue();

            if (isChecked) {
                valuesMVM.add("routes[]", route.getRoute_id());
                if (route.getDirection() != null) {
                    valuesMVM.add("direction[]", String.valueOf(route.getDirection().getDirection()));
                } else {
                    valuesMVM.add("direction[]", "0");
                }
            }
        }

        try {
            valuesMVM.add("devicemodel", DeviceUtils.getDeviceName());
            valuesMVM.add("deviceversion", String.valueOf(DeviceUtils.getAndroidVersion()));
            valuesMVM.add("appversion", getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
            valuesMVM.add("vendor", tokenID);
            valuesMVM.add("devicetoken", regid);
            valuesMVM.add("os", "android");

        } catch (Exception e) {
            Logger.trace(e.getMessage());
        }

        return valuesMVM;
    }

    @UiThread
    public void stopProgressWheel() {
        progressWheel.setVisibility(View.GONE);
        progressWheel.stopSpinning();
    }

    @UiThread
    public void startProgressWheel() {
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
    }

    /**
     * Called only after the server accepted the registration, so the local checked state follows
     * what the server recorded.
     */
    @UiThread
    public void updateViewAndSettings(Route item) {
        SettingsUtils.setChecked(getActivity(), item);
        settingsAdapter.notifyDataSetChanged();
    }

    @Background
    public void registerPush(MultiValueMap<String, Object> data, Route item) {
        try {
            startProgressWheel();
            RegisterPushResultDTO resultDTO = restClient.registerToPush(data);

            if (resultDTO.isStatus()) {
                updateViewAndSettings(item);
            } else {
                showMessage(getString(R.string.alerts_server_error), 1);
                Logger.trace(getString(R.string.alerts_server_error));
            }

            stopProgressWheel();

        } catch (Exception exc) {
            stopProgressWheel();
            showMessage(getString(R.string.error_contact_server), 1);
            Logger.trace(exc.getMessage());
        }
    }

    @Override
    @ItemClick
    protected void listViewItemClicked(Route item) {
        // The checked map is copied so the toggle does not change the adapter's own map. The new
        // state is the opposite of the stored one: a route stored as unchecked is added as true,
        // otherwise it is removed, which depends on Route's equals and hashCode matching the
        // adapter's keys. The server therefore always receives the full subscription set.
        if (item != null) {
            if (ConnectivityUtils.isConnected(getActivity())) {
                Map<Route, Boolean> routesToRegister = new HashMap<>();
                routesToRegister.putAll(settingsAdapter.getCheckedMap());
                boolean itemIsChecked = !SettingsUtils.getIsChecked(getActivity(), item.getRoute_id());

                if (itemIsChecked) {
                    routesToRegister.put(item, true);
                } else {
                    routesToRegister.remove(item);
                }

                MultiValueMap<String, Object> data = createPushRegisterParameters(routesToRegister);
                registerPush(data, item);
            } else {
                // Offline taps change nothing locally; only a message is shown.
                showMessage(getString(R.string.no_connection_to_send_alerts), 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected String getTitle() {
        return getString(R.string.menu_subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Play Services are checked again on every resume; the result is not used here.
        GCMUtils.checkPlayServices(getActivity());
    }

    private void registerInBackground() {
        // Registration blocks on the network, so it runs in an AsyncTask. The id is stored only
        // after registration succeeds, so later visits find it and skip this step; an IOException
        // leaves nothing stored, and the next afterViews tries again.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getActivity());
                    }
                    regid = gcm.register("YOUR_GCM_SENDER_ID");
                    msg = "Device registered, registration ID=" + regid;
                    sendRegistrationIdToBackend();
                    GCMUtils.storeRegistrationId(getActivity(), regid);
                } catch (IOException e) {
                    msg = "Error :" + e.getMessage();
                }
                return msg;
            }
        }.execute();
    }

    private void sendRegistrationIdToBackend() {
    }
}
