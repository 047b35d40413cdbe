/*
 * Turns a sideways drag on a list row into a dismissal, using the touch listener and a scroll
 * listener that share state. onTouch follows one gesture at a time. ACTION_DOWN records where the
 * finger started and the row under it. ACTION_MOVE, once past the touch slop, moves that row with
 * the finger. ACTION_UP or ACTION_CANCEL puts the row back and may report the dismissal. The
 * scroll listener from makeScrollListener sets paused, and pausing has effect only when it is
 * installed on the same list.
 */
package fr.zenberel.arc_en_ciel.utils.listviewdissmiss;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lets the user swipe a row of a list sideways to dismiss it: the row follows the finger, and a
 * swipe over a third of the list's width dismisses it through the callbacks; a shorter one puts
 * it back. Swipes are ignored while the list scrolls.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    private final ListView listView;
    private final DismissCallbacks callbacks;
    /**
     * System touch slop in pixels; a drag shorter than this does not count as a swipe.
     */
    private final int slop;
    private boolean paused;
    private float downX;
    private int downPosition = ListView.INVALID_POSITION;
    /**
     * Null when no dismissable row is under the finger, which makes ACTION_MOVE ignore the
     * gesture.
     */
    private View downView;
    private boolean swiping;

    public interface DismissCallbacks {
        /**
         * Asked on each ACTION_DOWN; false leaves the row unmovable for that gesture.
         */
        boolean canDismiss(int position);

        /**
         * This class always passes an array holding a single position.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        this.listView = listView;
        this.callbacks = callbacks;
        this.slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a scroll driven by the finger pauses swiping; a fling or idle state clears
                // paused.
                paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (paused) {
                    return false;
                }
                // Raw screen x, so the distance is measured from where the finger started,
                // whatever the offsets of the views.
                downX = event.getRawX();
                downPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
                downView = null;
                if (downPosition != ListView.INVALID_POSITION && callbacks.canDismiss(downPosition)) {
                    // getChildAt counts only visible children, hence the subtraction: position 12
                    // with first visible 10 gives child 2.
                    downView = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downView == null || paused) {
                    return false;
                }
                float deltaX = event.getRawX() - downX;
                if (Math.abs(deltaX) > slop) {
                    // Once set, swiping stays true for the rest of the gesture, even if the finger
                    // comes back within the slop.
                    swiping = true;
                    // Keeps the list from taking over the gesture to scroll while the row follows
                    // the finger.
                    listView.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    downView.setTranslationX(deltaX);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before the reset below, so the UP or CANCEL is consumed only when a swipe
                // took place.
                boolean handled = swiping;
                if (downView != null && swiping) {
                    boolean dismiss = event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getRawX() - downX) > listView.getWidth() / 3;
                    // The row snaps back to zero with no animation, whether or not it is
                    // dismissed.
                    downView.setTranslationX(0);
                    if (dismiss) {
                        callbacks.onDismiss(listView, new int[]{downPosition});
                    }
                }
                // Cleared so the next gesture starts with no row and no swipe.
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                return handled;
            default:
                return false;
        }
    }
}
