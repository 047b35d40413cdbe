/*
 * Slides views with short translate animations: horizontal slides by a given width, and vertical
 * slides that show or hide a bar by switching its visibility. Every animation uses the shared 150
 * ms duration, except where a caller passes its own duration to setAnimationIn. The horizontal
 * slides keep their end position with fill-after instead of changing visibility. A view moved by
 * setAnimationIn therefore stays offset until setAnimationOut carries it back from -width to 0.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

	private static final long ANIMATION_DURATION = 150L;

	public static void setAnimationIn(final View view, Animation.AnimationListener listener, int width) {
		// Delegates with the shared 150 ms duration.
		setAnimationIn(view, listener, width, ANIMATION_DURATION);
	}

	public static void setAnimationOut(final View view, final Animation.AnimationListener listener, final int width) {
		// Starts width pixels to the left and ends at the layout position, which is the reverse of
		// setAnimationIn.
		TranslateAnimation animation = new TranslateAnimation(-width, 0, 0, 0);
		animation.setDuration(ANIMATION_DURATION);
		animation.setFillAfter(true);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}

	public static void resizeAnimation(View view, int height, Animation.AnimationListener listener) {
		// Passes the target height to ResizeAnimation and starts it on the view; the listener
		// receives its start and end events.
		ResizeAnimation resizeAnimation = new ResizeAnimation(view, height);
		resizeAnimation.setDuration(ANIMATION_DURATION);
		resizeAnimation.setAnimationListener(listener);
		view.startAnimation(resizeAnimation);
	}

	public static void setAnimationIn(final View view, Animation.AnimationListener listener, int width, long duration) {
		// Moves the view left by width pixels; for example, width 300 ends 300 px left of its
		// layout position. setFillAfter keeps it drawn there, although the layout position does
		// not change.
		TranslateAnimation animation = new TranslateAnimation(0, -width, 0, 0);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}

	public static void setAnimationUp(final View view, float height) {
		// premier affichage de la barre
		if (view.getVisibility() != View.VISIBLE) {
			// Starts height pixels below its place and rises into it; the visibility check above
			// keeps a visible bar from sliding in again.
			TranslateAnimation translateAnim = new TranslateAnimation(0, 0, height, 0);
			translateAnim.setDuration(ANIMATION_DURATION);
			translateAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// Visibility is set when the slide starts, so the bar is drawn while it moves
					// rather than appearing only at the end.
					view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) { }

				@Override
				public void onAnimationRepeat(Animation animation) { }
			});
			view.startAnimation(translateAnim);
		}
	}

	public static void setAnimationDown(final View view, int height) {
		// masquage de la barre
		if (view.getVisibility() != View.GONE) {
			// Slides down by height pixels from the layout position.
			TranslateAnimation translateAnim = new TranslateAnimation(0, 0, 0, height);
			translateAnim.setDuration(ANIMATION_DURATION);
			translateAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) { }

				@Override
				public void onAnimationEnd(Animation animation) {
					// The bar is hidden only at the end, so the slide can be seen. A second call
					// during the slide passes the GONE check and restarts the animation.
					view.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) { }
			});
			view.startAnimation(translateAnim);
		}
	}
}
