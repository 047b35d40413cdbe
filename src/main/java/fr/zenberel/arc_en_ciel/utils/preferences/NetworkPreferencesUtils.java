/*
 * Reads the chosen network from the private SharedPreferences file named "NETWORK". The network id
 * goes in under NETWORK_ID through the inherited storePreference(int), and reads back as -1 when
 * absent. The agency string goes in under the key "NETWORK" through storePreference(String). One
 * lazily created instance is shared by all callers.
 */
package fr.zenberel.arc_en_ciel.utils.preferences;

import android.content.Context;

public class NetworkPreferencesUtils extends PreferencesUtils {

    private static final String NETWORK = "NETWORK";
    private static final String NETWORK_ID = "NETWORK_ID";

    private static NetworkPreferencesUtils instance;

    private String agency;

    private NetworkPreferencesUtils() {


    }

    public static NetworkPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new NetworkPreferencesUtils();
        }
        return instance;
    }

    public int getNetworkPreference(Context context) {
        return getIntPref(context, NETWORK_ID);
    }

    public String getNetworkAgencyPreference(Context context) {
        // The key is getName(), the same string that names the preferences file; an absent value
        // reads back as "".
        return getStringPref(context, getName());
    }

    @Override
    public String getId() {
        return NETWORK_ID;
    }

    @Override
    public String getName() {
        return NETWORK;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }
}
