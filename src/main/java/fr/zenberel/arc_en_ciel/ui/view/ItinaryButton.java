/*
 * A clickable row that shows a title, a left icon set by resource id, an optional locate icon that
 * gives way to a spinning progress wheel, and an optional dropdown icon with its separator. init
 * must run after the child view fields are bound. It tints the wheel with the color of the network
 * stored in preferences, sets which icons are shown, wires both click handlers and sets the left
 * icon. Taps are forwarded to one listener field. finishLocation ends the locate cycle that a tap
 * on the locate icon starts.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.core.model.Network;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;
import fr.zenberel.arc_en_ciel.utils.progresswheel.ProgressWheel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.itinary_button)
public class ItinaryButton extends RelativeLayout {


    @ViewById
    protected View position_separator;
    @ViewById
    protected ImageView loupe;
    @ViewById
    protected ImageView position;
    @ViewById
    protected View deroulant_separator;
    @ViewById
    protected ImageView deroulant;
    @ViewById
    protected TextView title;
    @ViewById
    protected ProgressWheel progressWheel;

    /**
     * Read at click time, so a listener set after init still receives events; while it is null,
     * taps change the UI but notify nobody.
     */
    OnClickListener listener;

    public ItinaryButton(Context context) {

        super(context);
    }

    public ItinaryButton(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public ItinaryButton(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    public void setText(String text) {

        title.setText(text);
    }

    public void setText(int resId) {
        title.setText(resId);
    }

    public void init(String title, boolean isLocation, boolean isDropdown, int resId) {

        this.title.setText(title);

        int currentNetworkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(getContext());
        // Network ids are used as 1-based positions in the network list: id 1 reads index 0, and
        // an id below 1 or above the list size makes get throw.
        Network n = NetworkFactory.getAllNetWorks().get(currentNetworkId - 1);
        int colorRes = n.getColorRes();

        progressWheel.setBarColor(getResources().getColor(colorRes));

        if (isLocation) {
            position.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The icon is hidden and the wheel spins in its place until finishLocation
                    // restores it; the listener is told only after the UI has switched.
                    position.setVisibility(INVISIBLE);
                    progressWheel.setVisibility(VISIBLE);
                    progressWheel.spin();
                    if (listener != null) {
                        listener.onLocationStarted();
                    }
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the icon and its separator take no space in the row.
            position.setVisibility(View.GONE);
            position_separator.setVisibility(View.GONE);
        }

        if (isDropdown) {
            deroulant.setVisibility(View.VISIBLE);
            deroulant_separator.setVisibility(View.VISIBLE);
        } else {
            deroulant.setVisibility(View.GONE);
            deroulant_separator.setVisibility(View.GONE);
        }

        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onViewClicked();
                }
            }
        });

        setImgRes(resId);
    }

    public void setListener(OnClickListener listener) {

        this.listener = listener;
    }

    /**
     * Stops the wheel and shows the locate icon again, with the selected drawable on success and
     * the plain one otherwise; call it once the attempt begun through onLocationStarted is over.
     */
    public void finishLocation(boolean isSuccess) {

        position.setImageResource(isSuccess ? R.drawable.position_selected : R.drawable.position);
        position.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(View.GONE);
        progressWheel.stopSpinning();
    }

    public TextView getTextView() {

        return title;
    }

    /**
     * One callback per tap target: the locate icon and the rest of the row.
     */
    public static interface OnClickListener {

        void onLocationStarted();

        void onViewClicked();
    }

    public void setTextColor(int color) {

        this.title.setTextColor(color);
    }

    public void setImgRes(int resId) {

        loupe.setImageResource(resId);
    }

}
