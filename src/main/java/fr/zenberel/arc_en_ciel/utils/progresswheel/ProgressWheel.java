/*
 * Draws a grey rim, a 90° bar and a centred text, with sizes in dp scaled by screen density. The
 * animation is a self-scheduling draw loop. While spinning is true, each onDraw advances angle and
 * asks for another frame about 16 ms later. When spinning turns false, the loop ends at the next
 * draw and the bar stays where it is. The setters change a Paint or field and then invalidate, so
 * the change appears on the next draw.
 */
package fr.zenberel.arc_en_ciel.utils.progresswheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel whose bar turns while work is in progress, with an optional text in its centre.
 */
public class ProgressWheel extends View {

	private static final int BAR_LENGTH = 90;
	private static final int STEP = 8;

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private boolean spinning;
	private int angle;
	private String text = "";

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Turns dp into pixels: at density 2 the 4 dp strokes are 8 px wide.
		float density = getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(4 * density);
		rimPaint.setColor(Color.LTGRAY);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(4 * density);
		barPaint.setColor(Color.DKGRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * density);
		textPaint.setColor(Color.DKGRAY);
	}

	public void setBarColor(int color) {
		barPaint.setColor(color);
		invalidate();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	public void setText(String text) {
		// Null becomes empty so that drawText never receives null.
		this.text = text != null ? text : "";
		invalidate();
	}

	public void spin() {
		spinning = true;
		invalidate();
	}

	/**
	 * Shows the wheel turning, or takes it away when spin is false. It may be called from any
	 * thread: the change is posted to the view's own.
	 */
	public void spin(final boolean spin) {
		post(new Runnable() {
			@Override
			public void run() {
				setVisibility(spin ? VISIBLE : GONE);
				spinning = spin;
				invalidate();
			}
		});
	}

	public void stopSpinning() {
		spinning = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insets the arc by the stroke width so the stroke is not clipped at the view's edges.
		float inset = rimPaint.getStrokeWidth();
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// Canvas angles start at three o'clock, so subtracting 90 puts angle 0 at the top.
		canvas.drawArc(bounds, angle - 90, BAR_LENGTH, false, barPaint);
		// The ascent is negative; with ascent −13 and descent 3 the baseline moves down 5 px,
		// which centres the glyphs vertically.
		canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		if (spinning) {
			// Keeps angle in 0–359; at 8° per frame a full turn takes 45 frames, about 0.72 s at
			// 16 ms a frame.
			angle = (angle + STEP) % 360;
			postInvalidateDelayed(16);
		}
	}
}
