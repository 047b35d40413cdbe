/*
 * Turns split lines of stop_times.txt into StopTimes objects by overriding the two methods
 * AbstractCSVFileParser leaves open: the file name and the mapping of one line.
 */
package fr.zenberel.arc_en_ciel.core.csv.fileparser;

import fr.zenberel.arc_en_ciel.core.model.StopTimes;

public class StopTimesFileParser extends AbstractCSVFileParser<StopTimes> {

    private static final String FILE = "stop_times.txt";

    @Override
    protected String getFile() {
        return FILE;
    }

    /**
     * A line with fewer than six fields throws ArrayIndexOutOfBoundsException here.
     */
    @Override
    protected StopTimes constructFromString(String[] line) {
        // trip_id, arrival_time, departure_time, stop_id, stop_sequence, pickup_type.
        return new StopTimes(line[0], line[1], line[2], line[3], line[4], line[5]);
    }
}
