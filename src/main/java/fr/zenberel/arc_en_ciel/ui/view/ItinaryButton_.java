/*
 * Concrete subclass of ItinaryButton that inflates its layout into itself and fills the annotated
 * view fields. Each constructor registers the instance with its own notifier. The first
 * onFinishInflate inflates the layout, and that notifier then calls onViewChanged, which looks up
 * each child by id. The static build methods construct an instance and call onFinishInflate at
 * once, so a view created in code comes back with bound fields and init can be called on it
 * straight away.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.progresswheel.ProgressWheel;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItinaryButton_ extends ItinaryButton
        implements HasViews, OnViewChangedListener {

    /**
     * Only the first onFinishInflate call inflates and binds; later calls go straight to the
     * superclass, so the layout is never added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItinaryButton_(Context context) {
        super(context);
        init_();
    }

    public ItinaryButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ItinaryButton_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ItinaryButton build(Context context) {
        ItinaryButton_ instance = new ItinaryButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.itinary_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one so that the static register call attaches
        // this listener to it, then puts back whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ItinaryButton build(Context context, AttributeSet attrs) {
        ItinaryButton_ instance = new ItinaryButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ItinaryButton build(Context context, AttributeSet attrs, int defStyle) {
        ItinaryButton_ instance = new ItinaryButton_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once after inflation; until then every field of the parent class is null, so its
        // methods that touch them must wait for onFinishInflate.
        position_separator = hasViews.findViewById(R.id.position_separator);
        loupe = (ImageView) hasViews.findViewById(R.id.loupe);
        position = (ImageView) hasViews.findViewById(R.id.position);
        deroulant_separator = hasViews.findViewById(R.id.deroulant_separator);
        title = (TextView) hasViews.findViewById(R.id.title);
        progressWheel = (ProgressWheel) hasViews.findViewById(R.id.progressWheel);
        deroulant = (ImageView) hasViews.findViewById(R.id.deroulant);
    }

}
