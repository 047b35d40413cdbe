/*
 * Abstract pager screen that inflates base_pager_fragment, whose pager, title strip and progress
 * wheel are bound into the fields by matching view ids.
 */
package fr.zenberel.arc_en_ciel.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.progresswheel.ProgressWheel;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class BasePagerFragment extends AbstractModuleFragment {


    @ViewById
    PagerTitleStrip pager_title_strip;
    @ViewById
    ViewPager pager;
    @ViewById
    ProgressWheel progressWheel;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Passing false leaves attaching the view to the fragment manager; the container only
		// supplies layout parameters.
		return inflater.inflate(R.layout.base_pager_fragment, container, false);
	}

	

}
