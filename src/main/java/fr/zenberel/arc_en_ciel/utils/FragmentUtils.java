/*
 * Builds a fragment tag from the builder's class name plus "_key-value" for each argument, e.g.
 * "..._id-5". Values are concatenated as text, so a null value appears as "null".
 */
package fr.zenberel.arc_en_ciel.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.Set;

import org.androidannotations.api.builder.FragmentBuilder;

public class FragmentUtils {

	public static String getFragmentTag(FragmentBuilder<?, ? extends Fragment> builder) {
		String tag = builder.getClass().getName();
		Bundle args = builder.args();
		if (args != null) {
			Set<String> keys = args.keySet();
			for (String key : keys) {
				tag += "_" + key + "-" + args.get(key);
			}
		}
		return tag;
	}
}
