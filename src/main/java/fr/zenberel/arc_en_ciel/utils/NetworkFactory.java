/*
 * Holds the fixed list of four bus networks and maps a network id to its Network object or to the
 * date-time picker layout that uses that network's styling. The list is built on first use and
 * reused by every later lookup.
 */
package fr.zenberel.arc_en_ciel.utils;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.Network;

import java.util.ArrayList;
import java.util.List;

public class NetworkFactory {

	public static List<Network> networks;
	
	
	
	public static List<Network> getAllNetWorks() {
		
		// The list is built once and then shared, so callers receive the same mutable list each
		// time.
		if (networks == null) {
			networks = new ArrayList<Network>();
			networks.add(new Network(1, "Lignes 101 à 131",R.color.network_1));
			networks.add(new Network(2, "Lignes 201 à 250",R.color.network_2));
			networks.add(new Network(3, "Lignes 301 à 337",R.color.network_3));
			networks.add(new Network(4, "Lignes 401 à 482", R.color.network_4));
		}
		return networks;
	}
	
	/**
	 * Retrieve network from positionNetwork
	 * @param positionNetwork int
	 * @return Network network
	 */
	public static Network retrieveById(int positionNetwork) {
		// This stays null when no network has the id, for example for 5 or 0, so callers must
		// check the result.
		Network res = null;
		for (Network n : getAllNetWorks()) {
			if (positionNetwork == n.getId()) {
				res = n;
				break;
			}
		}
		return res;
	}

	/**
	 * Retrieve Picker Layout By Id 
	 * @param positionNetwork int
	 * @return layout int
	 */
	public static int retrievePickerLayoutById(int positionNetwork) {

		int layout = 0;
		
		// Any id outside 1 to 4 falls back to the first layout, so 7 gives date_time_picker_1
		// rather than failing.
		switch (positionNetwork) {
		case 1:
			layout = R.layout.date_time_picker_1;
			break;
		case 2:
			layout = R.layout.date_time_picker_2;
			break;
		case 3:
			layout = R.layout.date_time_picker_3;
			break;
		case 4:
			layout = R.layout.date_time_picker_4;
			break;
		default:
			layout = R.layout.date_time_picker_1;
		}

		return layout;
	}
}
