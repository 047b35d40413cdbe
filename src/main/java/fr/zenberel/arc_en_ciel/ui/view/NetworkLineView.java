/*
 * A row for one network: a label over a translucent background, with an image animated in or out
 * through AnimationUtils. Children can only be sized once the view has a height. The shape is
 * therefore built by createShape, called from setData and from a one-shot global layout listener,
 * and it does nothing while the height is still 0. applyAnimation switches between the in and out
 * animations over the width measured by createShape. The shared animation listener recolors the
 * label at each start and reports each end to the latest callback.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.AnimationUtils;
import fr.zenberel.arc_en_ciel.utils.DeviceUtils;
import fr.zenberel.arc_en_ciel.utils.FontUtils;
import fr.zenberel.arc_en_ciel.utils.Logger;

/**
 * Defined a line of a network
 */
public class NetworkLineView extends RelativeLayout {

	/**
	 * The line image
	 */
	private ImageView imageView;

	/**
	 * The line label
	 */
	private TextView textView;

	/**
	 * The callback to receive the end of animation
	 */
	private Callback callback;

	/**
	 * Is the animation is open or close
	 */
	private boolean isOpen = false;

	/**
	 * Distance for the image animations, the view width minus widthDelta, set by createShape; it
	 * stays 0 until the shape is first built.
	 */
	private int width;

	private int color;

	private int drawableRes;

	private Context context;

	private Animation.AnimationListener listener;

	private String label;

	private int widthDelta;

	public NetworkLineView(Context context) {

		super(context);
		init(context);
	}

	public NetworkLineView(Context context, AttributeSet attrs) {

		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {

		this.context = context;

		widthDelta = (int) getResources().getDimension(R.dimen.size_delta_networks);

		imageView = new ImageView(context);
		imageView.setId(R.id.view_network);

		listener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				// While isOpen is true when an animation starts, the label turns white; otherwise
				// it takes the network color.
				int choosenColor = isOpen ? getResources().getColor(android.R.color.white) : color;
				textView.setTextColor(choosenColor);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				if (callback != null) {
					callback.animationEnd();
				}
			}
		};

		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {

				if (DeviceUtils.isAndroidVersionAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {

					// Removing the listener on its first call means createShape runs only once
					// from here; removeOnGlobalLayoutListener exists only from Jelly Bean, so
					// older devices use the deprecated name.
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {

					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				createShape();
			}
		});

	}

	/**
	 * Apply the animation
	 */
	public void applyAnimation(Callback callback) {

		Logger.info("applyAnimation");

		this.callback = callback;
		// The line starts closed: the first call runs the out animation and marks it open, the
		// next runs the in animation and marks it closed again.
		if (isOpen) {

			AnimationUtils.setAnimationIn(imageView, listener, width);
		} else {

			AnimationUtils.setAnimationOut(imageView, listener, width);
		}

		isOpen = !isOpen;
	}

	/**
	 * Create the shape after the init of the size
	 */
	private void createShape() {

		// Before the first layout the height is 0 and nothing is built; the layout listener calls
		// again once the size is known.
		if (getHeight() != 0) {

			// Earlier children are cleared so that calls from both setData and the layout listener
			// rebuild the row instead of adding duplicates; imageView and textView are replaced by
			// the new views.
			removeAllViews();
			// Example: a 400 px wide view with a 40 px widthDelta gives a 360 px animation
			// distance.
			width = getWidth() - widthDelta;

			View v = new View(context);
			RelativeLayout.LayoutParams parmsView = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			v.setLayoutParams(parmsView);
			v.setBackgroundColor(getResources().getColor(R.color.white_transparent));
			addView(v);

			imageView = new ImageView(context);
			RelativeLayout.LayoutParams parmsImg = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(parmsImg);
			imageView.setImageResource(drawableRes);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(imageView);

			textView = new TextView(context);
			RelativeLayout.LayoutParams parmsTxt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			parmsTxt.addRule(RelativeLayout.CENTER_IN_PARENT);
			textView.setLayoutParams(parmsTxt);
			textView.setTextColor(color);
			textView.setText(label);
			FontUtils.setFont(FontUtils.FontType.LIGHT, textView);
			addView(textView);

			AnimationUtils.setAnimationIn(imageView, listener, width, 0);
		}
	}

	/**
	 * Sets the label, color and image of the line and rebuilds it
	 */
	public void setData(Resources res, int color, String label, int drawableRes) {

		this.label = label;
		// The color argument is a resource id and is turned into a color value here, while
		// drawableRes is kept as a resource id for createShape.
		this.color = res.getColor(color);
		this.drawableRes = drawableRes;
		createShape();
	}

	/**
	 * The callback when the animation is done
	 */
	public interface Callback {

		/**
		 * Methdod called when the animation is done
		 */
		void animationEnd();
	}

}
