/*
 * Combines a day picker with hour and minute pickers, inside a layout chosen from the user's
 * network preference, and reads them back as one DateTime. Construction inflates the layout and
 * finds the three pickers by id. It then sets the hour and minute pickers to the current time with
 * two-digit labels. The setters only replace the field references; they neither add views nor
 * initialize the new pickers.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import fr.zenberel.arc_en_ciel.R;
import fr.zenberel.arc_en_ciel.utils.NetworkFactory;
import fr.zenberel.arc_en_ciel.utils.preferences.NetworkPreferencesUtils;

import java.text.DecimalFormatSymbols;
import java.util.Formatter;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class DateTimePicker extends LinearLayout {

	DatePicker datePicker;
	NumberPicker hoursPicker;
	NumberPicker minutesPicker;

	public static final int NB_HOURS = 24;
	public static final int NB_MINUTES = 60;

	public DateTimePicker(Context context) {
		super(context);
		initView(context);
		afterViews();
	}

	public DateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		afterViews();
	}

	public void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int networkId = NetworkPreferencesUtils.getInstance().getNetworkPreference(context);
		// The network's layout must contain a DatePicker with id datePicker and number pickers
		// with ids hoursPicker and minutesPicker. It is inflated without a parent and then added,
		// so its root becomes a child of this LinearLayout.
		View v = inflater.inflate(context.getResources().getLayout(NetworkFactory.retrievePickerLayoutById(networkId)), null);
		datePicker = (DatePicker) v.findViewById(R.id.datePicker);
		hoursPicker = (NumberPicker) v.findViewById(R.id.hoursPicker);
		minutesPicker = (NumberPicker) v.findViewById(R.id.minutesPicker);
		addView(v);
	}

	/**
	 * Must run after initView, since it configures the pickers found there.
	 */
	public void afterViews() {
		initPickers();
		hoursPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		minutesPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	public DatePicker getDatePicker() {
		return datePicker;
	}

	public void setDatePicker(DatePicker datePicker) {
		this.datePicker = datePicker;
	}

	public NumberPicker getHoursPicker() {
		return hoursPicker;
	}

	public void setHoursPicker(NumberPicker hoursPicker) {
		this.hoursPicker = hoursPicker;
	}

	public NumberPicker getMinutesPicker() {
		return minutesPicker;
	}

	public void setMinutesPicker(NumberPicker minutesPicker) {
		this.minutesPicker = minutesPicker;
	}

	private void initPickers() {
		DateTime now = new DateTime();
		initHoursPicker(hoursPicker, now);
		initMinutesPicker(minutesPicker, now);
	}

	/**
	 * Static so any number picker can be set up the same way: range 0 to 23, labels such as "07",
	 * starting at the hour of now.
	 */
	public static void initHoursPicker(NumberPicker numberPicker, DateTime now) {
		numberPicker.setMinValue(0);
		numberPicker.setMaxValue(NB_HOURS - 1);
		numberPicker.setFormatter(new TwoDigitFormatter());
		numberPicker.setValue(now.getHourOfDay());
	}

	/**
	 * Range 0 to 59 with two-digit labels, starting at the minute of now.
	 */
	public static void initMinutesPicker(NumberPicker numberPicker, DateTime now) {
		numberPicker.setMinValue(0);
		numberPicker.setMaxValue(NB_MINUTES - 1);
		numberPicker.setFormatter(new TwoDigitFormatter());
		numberPicker.setValue(now.getMinuteOfHour());
	}

	@Override
	public String toString() {
		// Joins the DatePicker's label with the raw hour and minute values.
		return "le " + datePicker.toString() + " à " + hoursPicker.getValue() + ":" + minutesPicker.getValue();
	}

	/**
	 * Formats picker values with at least two digits in the default locale: 7 becomes "07" and 42
	 * stays "42".
	 */
	private static class TwoDigitFormatter implements NumberPicker.Formatter {
		final StringBuilder mBuilder = new StringBuilder();
		Formatter mFmt;
		/**
		 * A single argument array is reused on each format call.
		 */
		final Object[] mArgs = new Object[1];
		char mZeroDigit;

		TwoDigitFormatter() {
			final Locale locale = Locale.getDefault();
			init(locale);
		}

		private void init(Locale locale) {
			mFmt = createFormatter(locale);
			mZeroDigit = getZeroDigit(locale);
		}

		@Override
		public String format(int value) {
			final Locale currentLocale = Locale.getDefault();
			// When the default locale's zero digit differs from the cached one, the Formatter is
			// rebuilt so labels follow a locale change that uses other digits.
			if (mZeroDigit != getZeroDigit(currentLocale)) {
				init(currentLocale);
			}
			mArgs[0] = value;
			// The Formatter appends into mBuilder, so clearing it first makes toString return only
			// this value and not every earlier one.
			mBuilder.delete(0, mBuilder.length());
			mFmt.format("%02d", mArgs);
			return mFmt.toString();
		}

		private static char getZeroDigit(Locale locale) {
			return new DecimalFormatSymbols(locale).getZeroDigit();
		}

		private Formatter createFormatter(Locale locale) {
			return new Formatter(mBuilder, locale);
		}
	}

	public DateTime getCurrentDateTime() {
		DateTime currentDate = datePicker.getCurrentDate();
		// Takes the day from the date picker and the hour and minute from the other pickers, with
		// zero seconds in the default time zone. A time skipped when clocks go forward is taken an
		// hour later.
		LocalDateTime localDateTime = new LocalDateTime(currentDate.year().get(), currentDate.monthOfYear().get(), currentDate.dayOfMonth().get(), hoursPicker.getValue(),
				minutesPicker.getValue());
		if (DateTimeZone.getDefault().isLocalDateTimeGap(localDateTime)) {
			localDateTime = localDateTime.plusHours(1);
		}
		return localDateTime.toDateTime();
	}
}
