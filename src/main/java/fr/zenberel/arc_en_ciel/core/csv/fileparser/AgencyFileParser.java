/*
 * Turns split lines of agency.txt into Agency objects by overriding the two methods
 * AbstractCSVFileParser leaves open: the file name and the mapping of one line.
 */
package fr.zenberel.arc_en_ciel.core.csv.fileparser;

import fr.zenberel.arc_en_ciel.core.model.Agency;

public class AgencyFileParser extends AbstractCSVFileParser<Agency> {

    private static final String FILE = "agency.txt";

    @Override
    protected String getFile() {
        return FILE;
    }

    /**
     * A line with fewer than six fields throws ArrayIndexOutOfBoundsException here.
     */
    @Override
    protected Agency constructFromString(String[] line) {
        // agency_id, agency_name, agency_url, agency_timezone, agency_lang, agency_phone.
        return new Agency(line[0], line[1], line[2], line[3], line[4], line[5]);
    }
}
