/*
 * Maps each row of routes.txt to a Route, keeping six columns as strings and parsing the fifth
 * column as a Double.
 */
package fr.zenberel.arc_en_ciel.core.csv.fileparser;

import fr.zenberel.arc_en_ciel.core.model.Route;

public class RouteFileParser extends AbstractCSVFileParser<Route> {

    private static final String FILE = "routes.txt";

    @Override
    protected String getFile() {
        return FILE;
    }

    @Override
    protected Route constructFromString(String[] line) {
        return new Route(line[0], line[1], line[2], line[3], Double.valueOf(line[4]), line[5], line[6]);
    }
}
