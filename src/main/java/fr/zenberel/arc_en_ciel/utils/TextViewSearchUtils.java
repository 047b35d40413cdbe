package fr.zenberel.arc_en_ciel.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TextViewSearchUtils {

	/**
	 * Every view of that class in the tree below root, root included, in depth-first order.
	 */
	public static <V extends View> List<V> findChildrenByClass(View root, Class<V> type) {
		List<V> found = new ArrayList<V>();
		collect(root, type, found);
		return found;
	}

	private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), type, found);
			}
		}
	}
}
