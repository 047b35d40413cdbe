/*
 * Subclass that inflates header_stop_view into itself, binds the child views by id and then runs
 * the parent's afterViews. Each constructor registers the instance as a listener on its own
 * notifier. onFinishInflate inflates the layout once, and the notifier then calls onViewChanged,
 * which assigns the four fields. The build factories construct an instance and call
 * onFinishInflate directly, since a view created in code does not get that call from an XML
 * inflater.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeaderViewStop_ extends HeaderViewStop implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate so that later calls do not inflate the layout a second
	 * time.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public HeaderViewStop_(Context context) {
		super(context);
		init_();
	}

	public HeaderViewStop_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public HeaderViewStop_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static HeaderViewStop build(Context context) {
		HeaderViewStop_ instance = new HeaderViewStop_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.header_stop_view, this);
			// Runs only right after inflation, so findViewById in onViewChanged sees the new
			// children.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Temporarily installs this instance's notifier as the current one so the static register
		// call attaches the listener to it. The previous notifier is then restored, so other views
		// under construction keep theirs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static HeaderViewStop build(Context context, AttributeSet attrs) {
		HeaderViewStop_ instance = new HeaderViewStop_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static HeaderViewStop build(Context context, AttributeSet attrs, int defStyle) {
		HeaderViewStop_ instance = new HeaderViewStop_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		date_header = (TextView) hasViews.findViewById(R.id.date_header);
		text1 = (TextView) hasViews.findViewById(R.id.text1);
		img_color = (ImageView) hasViews.findViewById(R.id.img_color);
		text2 = (TextView) hasViews.findViewById(R.id.text2);
		// Called only after all four fields are assigned, since afterViews uses each of them.
		afterViews();
	}
}
