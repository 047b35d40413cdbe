/*
 * Maps each row of calendar_dates.txt to a CalendarDates, keeping the first two columns as strings
 * and parsing the third as a Double.
 */
package fr.zenberel.arc_en_ciel.core.csv.fileparser;

import fr.zenberel.arc_en_ciel.core.model.CalendarDates;

public class CalendarDatesFileParser extends AbstractCSVFileParser<CalendarDates> {

    private static final String FILE = "calendar_dates.txt";

    @Override
    protected String getFile() {
        return FILE;
    }

    @Override
    protected CalendarDates constructFromString(String[] line) {
        return new CalendarDates(line[0], line[1], Double.valueOf(line[2]));
    }
}
