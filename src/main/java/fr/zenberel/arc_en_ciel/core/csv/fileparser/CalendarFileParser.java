/*
 * Maps each row of calendar.txt to a Calendar, with the first column as a string, seven flag
 * columns as booleans, then two strings.
 */
package fr.zenberel.arc_en_ciel.core.csv.fileparser;

import fr.zenberel.arc_en_ciel.core.model.Calendar;

public class CalendarFileParser extends AbstractCSVFileParser<Calendar> {

    private static final String FILE = "calendar.txt";

    @Override
    protected String getFile() {
        return FILE;
    }

    @Override
    protected Calendar constructFromString(String[] line) {

        return new Calendar(line[0], booleanValueOf(line[1]), booleanValueOf(line[2]), booleanValueOf(line[3]), booleanValueOf(line[4]), booleanValueOf(line[5]), booleanValueOf(line[6]), booleanValueOf(line[7]), line[8], line[9]);
    }

    /**
     * Only the exact string "0" gives false, so "", " 0" or "false" all give true.
     */
    private boolean booleanValueOf(String val) {
        return !val.equals("0");
    }
}
