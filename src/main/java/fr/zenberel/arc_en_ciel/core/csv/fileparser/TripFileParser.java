/*
 * Maps each row of trips.txt to a Trip, keeping the first five columns as strings and parsing the
 * sixth as a Double.
 */
package fr.zenberel.arc_en_ciel.core.csv.fileparser;

import fr.zenberel.arc_en_ciel.core.model.Trip;

public class TripFileParser extends AbstractCSVFileParser<Trip> {

    private static final String FILE = "trips.txt";

    @Override
    protected String getFile() {
        return FILE;
    }

    @Override
    protected Trip constructFromString(String[] line) {
        return new Trip(line[0], line[1], line[2], line[3], line[4], Double.valueOf(line[5]));
    }
}
