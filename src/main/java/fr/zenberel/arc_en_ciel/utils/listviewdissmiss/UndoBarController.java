/*
 * Keeps one undo token at a time, and each showUndoBar replaces the previous token. The
 * constructor wires the button and starts with the bar hidden. Each show starts a new timer that
 * hides the bar later. Hiding cancels any pending timer.
 */
package fr.zenberel.arc_en_ciel.utils.listviewdissmiss;

import android.view.View;
import android.widget.TextView;

import fr.zenberel.arc_en_ciel.R;

import java.io.Serializable;

/**
 * Shows the undo bar (undobar_message, undobar_button) after a deletion, keeping the deleted item
 * as its token; the button gives the token back to the listener. The bar hides after a while.
 */
public class UndoBarController {

    /**
     * Milliseconds, so five seconds.
     */
    private static final int HIDE_DELAY = 5000;

    private final View barView;
    private final TextView messageView;
    private final UndoListener undoListener;
    private Serializable undoToken;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideUndoBar(false);
        }
    };

    public interface UndoListener {
        void onUndo(Serializable token);
    }

    public UndoBarController(View undoBarView, UndoListener undoListener) {
        this.barView = undoBarView;
        this.undoListener = undoListener;
        this.messageView = (TextView) undoBarView.findViewById(R.id.undobar_message);
        undoBarView.findViewById(R.id.undobar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding does not clear undoToken, so the listener still receives the token shown
                // last.
                hideUndoBar(false);
                undoListener.onUndo(undoToken);
            }
        });
        // Starts hidden until the first deletion.
        hideUndoBar(true);
    }

    public void showUndoBar(boolean immediate, CharSequence message, Serializable undoToken) {
        this.undoToken = undoToken;
        messageView.setText(message);
        barView.setVisibility(View.VISIBLE);
        // Removes any earlier timer so that a repeated show restarts the full delay rather than
        // stacking timers.
        barView.removeCallbacks(hideRunnable);
        barView.postDelayed(hideRunnable, HIDE_DELAY);
    }

    public void hideUndoBar(boolean immediate) {
        barView.removeCallbacks(hideRunnable);
        barView.setVisibility(View.GONE);
    }
}
