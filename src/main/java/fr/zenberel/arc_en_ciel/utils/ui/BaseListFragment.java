/*
 * Base for fragments that show a list of E. Each subclass inflates the shared common_list_fragment
 * layout, and the framework binds the annotated fields to views of the same id in that layout.
 * Subclasses must implement listViewItemClicked for an item.
 */
package fr.zenberel.arc_en_ciel.utils.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.fragment.AbstractModuleFragment;
import fr.zenberel.arc_en_ciel.utils.progresswheel.ProgressWheel;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Fragment basé sur une liste
 */



@EFragment
public abstract class BaseListFragment<E> extends AbstractModuleFragment {

    @ViewById
    protected View layout;

    @ViewById
    protected ListView listView;

    @ViewById
    protected TextView errorTextView;

    @ViewById
    protected View undobar;

    @ViewById
    protected ProgressWheel progressWheel;

    protected abstract void listViewItemClicked(E item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.common_list_fragment, container, false);
    }

}
