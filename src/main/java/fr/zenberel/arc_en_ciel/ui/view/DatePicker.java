/*
 * Number picker that offers today and the next DAYS_AFTER days, each labelled with day of month,
 * short month name and year. Picker values 0 to DAYS_AFTER index both the labels and mapDate.
 * getCurrentDate maps the selected value back to a DateTime that keeps the time of day at which
 * the picker was built.
 */
package fr.zenberel.arc_en_ciel.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

import net.simonvt.numberpicker.NumberPicker;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class DatePicker extends NumberPicker {

	public final static int DAYS_AFTER = 30;
	Map<Integer, DateTime> mapDate;

	public DatePicker(Context context) {
		super(context);
		initPicker();
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPicker();
	}

	public DatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPicker();
	}

	private void initPicker() {
		DateTime now = new DateTime();
		String[] data = new String[DAYS_AFTER + 1];
		mapDate = new HashMap<Integer, DateTime>();
		// The inclusive bound gives DAYS_AFTER + 1 entries; with 30, the values run from 0 (today)
		// through 30.
		for (int i = 0; i <= DAYS_AFTER; i++) {
			mapDate.put(i, now.plusDays(i));
			LocalDate dayAfter = now.plusDays(i).toLocalDate();
			data[i] = getPickerString(dayAfter);
		}
		setMinValue(0);
		setMaxValue(DAYS_AFTER );
		setDisplayedValues(data);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	private String getPickerString(LocalDate date) {
		return date.dayOfMonth().getAsString() + " " + date.monthOfYear().getAsShortText() + " " + date.year().getAsString();
	}

	public DateTime getCurrentDate() {
		return mapDate.get(getValue());
	}

	@Override
	public String toString() {
		// The label at the selected value matches it because setDisplayedValues received one label
		// per value, starting at 0.
		return getDisplayedValues()[getValue()];
	}

}
