/*
 * Gives MenuHeaderView its content. The first time inflation finishes, it inflates
 * view_slidingmenu_header into itself and then calls afterViews through its own notifier. Each
 * constructor calls init_, which registers this view on its private notifier by briefly installing
 * that notifier as the global one. The static build methods construct an instance and call
 * onFinishInflate directly, since a view created in code gets no inflation callback.
 */
package fr.zenberel.arc_en_ciel.fragment.menu;

import android.content.Context;
import android.util.AttributeSet;

import fr.zenberel.arc_en_ciel.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuHeaderView_
					extends MenuHeaderView
					implements HasViews, OnViewChangedListener {

	/**
	 * Guards the content so it is inflated once; repeat onFinishInflate calls still reach super
	 * but do not inflate or notify again.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public MenuHeaderView_(Context context) {
		super(context);
		init_();
	}

	public MenuHeaderView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public MenuHeaderView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	@Override
	public void onFinishInflate() {
		if (! alreadyInflated_) {
		alreadyInflated_ = true;
		// Adds the layout's children to this view, so the notification that follows sees them.
		inflate(getContext(), R.layout.view_slidingmenu_header, this);
		onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Swapping the notifier in and then restoring it scopes the listener registration to this
		// view's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static MenuHeaderView build(Context context) {
		MenuHeaderView_ instance = new MenuHeaderView_(context);
		// A view built with new receives no inflation callback, so it is triggered here to inflate
		// the content and run afterViews.
		instance.onFinishInflate();
		return instance;
	}

	public static MenuHeaderView build(Context context, AttributeSet attrs) {
		MenuHeaderView_ instance = new MenuHeaderView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static MenuHeaderView build(Context context, AttributeSet attrs, int defStyle) {
		MenuHeaderView_ instance = new MenuHeaderView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		afterViews();
	}

}
