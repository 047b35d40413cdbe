/*
 * Maps each row of stops.txt to a Stop, taking the id and name, reading latitude and longitude
 * leniently, and deriving a station flag from the fifth column; the second Stop argument is always
 * an empty string.
 */
package fr.zenberel.arc_en_ciel.core.csv.fileparser;

import fr.zenberel.arc_en_ciel.core.model.Stop;
import fr.zenberel.arc_en_ciel.utils.Logger;

public class StopFileParser extends AbstractCSVFileParser<Stop> {

    private static final String FILE = "stops.txt";

    @Override
    protected String getFile() {
        return FILE;
    }

    @Override
    protected Stop constructFromString(String[] line) {
        double lat = getDouble(line[2]);
        double lng = getDouble(line[3]);
        // GTFS marks a station with 1; "true" in any case is read as well.
        boolean locationType = "1".equals(line[4].trim()) || Boolean.parseBoolean(line[4]);
        return new Stop(line[0], "", line[1], lat, lng, locationType);
    }

    /**
     * Spaces are stripped before parsing, so " 48. 85 " gives 48.85. A null or unparseable value
     * logs an error and yields 0.
     */
    private double getDouble(String str) {
        double tmp = 0;
        if (str != null) {
            try {
                str = str.trim().replaceAll(" ", "");
                tmp = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                Logger.error("NumberFormatException parseDouble", e);
            }
        }
        return tmp;
    }

}
