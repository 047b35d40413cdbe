/*
 * Concrete subclass of ItinaryEditText that inflates its layout into itself and binds the search
 * field, the clear icon and the separator by id. The constructors register the instance with its
 * own notifier. The first onFinishInflate inflates the layout and triggers onViewChanged through
 * that notifier. The build factories construct the view and call onFinishInflate at once, so init
 * can be called on the returned view right away.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;

import fr.zenberel.arc_en_ciel.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItinaryEditText_ extends ItinaryEditText
        implements HasViews, OnViewChangedListener {

    /**
     * Only the first onFinishInflate call inflates and binds; repeat calls skip to the superclass,
     * so children are never added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItinaryEditText_(Context context) {
        super(context);
        init_();
    }

    public ItinaryEditText_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ItinaryEditText_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ItinaryEditText build(Context context) {
        ItinaryEditText_ instance = new ItinaryEditText_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.itinary_edittext, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's notifier is swapped in so that registration lands on it, then the
        // previous current notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ItinaryEditText build(Context context, AttributeSet attrs) {
        ItinaryEditText_ instance = new ItinaryEditText_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ItinaryEditText build(Context context, AttributeSet attrs, int defStyle) {
        ItinaryEditText_ instance = new ItinaryEditText_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        separator = hasViews.findViewById(R.id.separator);
        suppr = (ImageView) hasViews.findViewById(R.id.suppr);
        edit_search = (EditText) hasViews.findViewById(R.id.edit_search);
    }

}
