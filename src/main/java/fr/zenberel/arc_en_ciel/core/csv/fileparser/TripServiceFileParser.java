/*
 * Maps each row of trip_service.txt to a TripService built from its first three columns, all taken
 * as strings.
 */
package fr.zenberel.arc_en_ciel.core.csv.fileparser;

import fr.zenberel.arc_en_ciel.core.model.TripService;

public class TripServiceFileParser extends AbstractCSVFileParser<TripService> {

    private static final String FILE = "trip_service.txt";

    @Override
    protected String getFile() {
        return FILE;
    }

    @Override
    protected TripService constructFromString(String[] line) {
        return new TripService(line[0], line[1], line[2]);
    }
}
