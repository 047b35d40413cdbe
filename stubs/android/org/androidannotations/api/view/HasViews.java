package org.androidannotations.api.view;

import android.view.View;

/**
 * Stands in for AndroidAnnotations 3.3.2's interface of the same name, whose non-generic
 * findViewById(int) the generic one of Android 8 and later (the SDK compiled against here) can't
 * implement; same erasure, so the library's compiled classes keep working with it.
 */
public interface HasViews {

    <T extends View> T findViewById(int id);
}
