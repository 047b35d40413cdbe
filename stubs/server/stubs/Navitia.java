/*
 * Answers journey queries from GTFS timetables: networks() reads each numbered folder under GTFS
 * once, under a lock, into a Network that all later calls share. journeys() picks the network,
 * collects the day's fitting rides, sorts them by departure and passes each to journey(), which
 * builds the JSON by hand through section() and place(). Unlike the public Navitia API, no
 * transfer is ever tried, any authorization header is ignored although the public API needs a key,
 * and from and to must both be "lon;lat" coordinates rather than stop or address ids.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Navitia journey planner (api.navitia.io/v1/journeys): each answer is worked out
 * from the request and the networks' GTFS files in the app's assets. A journey walks from the
 * start to the stop nearest to it, rides one trip that serves that stop and then the stop nearest
 * to the end, and walks to the end; walks take their straight-line distance at walking pace and
 * are left out when they are nil. Up to min_nb_journeys journeys leave after the datetime (or
 * arrive before it, for datetime_represents=arrival); none when a walk would pass
 * max_duration_to_pt seconds or no trip runs that day.
 */
final class Navitia {

    private static final String GTFS = "src/main/assets/gtfs";
    private static final double WALK_METRES_PER_SECOND = 1.1;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** One network's timetable, read from its folder. */
    private static final class Network {
        final String letter;
        final Map<String, String[]> stops = new LinkedHashMap<String, String[]>();
        final Map<String, String[]> routes = new HashMap<String, String[]>();
        final List<String[]> trips = new ArrayList<String[]>();
        final Map<String, List<String[]>> stopTimes = new HashMap<String, List<String[]>>();
        final Map<String, String[]> calendars = new HashMap<String, String[]>();
        final List<String[]> calendarDates = new ArrayList<String[]>();

        Network(Path folder, String letter) throws IOException {
            this.letter = letter;
            for (String[] stop : read(folder.resolve("stops.txt"))) {
                stops.put(stop[0], stop);
            }
            for (String[] route : read(folder.resolve("routes.txt"))) {
                routes.put(route[0], route);
            }
            trips.addAll(read(folder.resolve("trips.txt")));
            for (String[] stopTime : read(folder.resolve("stop_times.txt"))) {
                stopTimes.computeIfAbsent(stopTime[0], key -> new ArrayList<String[]>()).add(stopTime);
            }
            for (String[] calendar : read(folder.resolve("calendar.txt"))) {
                calendars.put(calendar[0], calendar);
            }
            calendarDates.addAll(read(folder.resolve("calendar_dates.txt")));
        }

        /** Whether the service runs on the day: its weekday and dates, then the exceptions. */
        boolean runs(String serviceId, LocalDate day) {
            String date = day.format(DATE);
            for (String[] exception : calendarDates) {
                if (exception[0].equals(serviceId) && exception[1].equals(date)) {
                    return exception[2].equals("1");
                }
            }
            String[] calendar = calendars.get(serviceId);
            return calendar != null && calendar[day.getDayOfWeek().getValue()].equals("1")
                    && date.compareTo(calendar[8]) >= 0 && date.compareTo(calendar[9]) <= 0;
        }

        String nearest(double lat, double lon) {
            String best = null;
            for (String[] stop : stops.values()) {
                if (best == null || metres(lat, lon, stop) < metres(lat, lon, stops.get(best))) {
                    best = stop[0];
                }
            }
            return best;
        }
    }

    private static List<Network> networks;

    private Navitia() {
    }

    static synchronized List<Network> networks() throws IOException {
        if (networks == null) {
            networks = new ArrayList<Network>();
            for (int n = 1; Files.isDirectory(Paths.get(GTFS, String.valueOf(n))); n++) {
                networks.add(new Network(Paths.get(GTFS, String.valueOf(n)), String.valueOf((char) ('A' + n - 1))));
            }
        }
        return networks;
    }

    static StubServer.Response journeys(StubServer.Request request) throws IOException {
        Map<String, List<String>> query = StubServer.form(request.query);
        // Both from and to are required here, and a missing one throws instead of giving an error
        // answer, while the public API accepts a journey request that gives only one of them.
        double[] from = place(query.get("from").get(0));
        double[] to = place(query.get("to").get(0));
        LocalDateTime when = LocalDateTime.parse(query.get("datetime").get(0), DATE_TIME);
        boolean arrival = "arrival".equals(first(query, "datetime_represents", "departure"));
        int count = Integer.parseInt(first(query, "min_nb_journeys", "1"));
        int maxWalk = Integer.parseInt(first(query, "max_duration_to_pt", "1800"));

        // the network whose nearest stops are the closest to both ends
        Network network = null;
        String[] board = null;
        String[] alight = null;
        double walked = Double.MAX_VALUE;
        for (Network candidate : networks()) {
            String[] start = candidate.stops.get(candidate.nearest(from[1], from[0]));
            String[] end = candidate.stops.get(candidate.nearest(to[1], to[0]));
            double metres = metres(from[1], from[0], start) + metres(to[1], to[0], end);
            if (metres < walked) {
                network = candidate;
                board = start;
                alight = end;
                walked = metres;
            }
        }
        int walkIn = (int) Math.round(metres(from[1], from[0], board) / WALK_METRES_PER_SECOND);
        int walkOut = (int) Math.round(metres(to[1], to[0], alight) / WALK_METRES_PER_SECOND);

        List<String> journeys = new ArrayList<String>();
        if (board != alight && walkIn <= maxWalk && walkOut <= maxWalk) {
            // rides of the day: [departure, arrival, trip] with times as date-times
            List<Object[]> rides = new ArrayList<Object[]>();
            for (String[] trip : network.trips) {
                if (!network.runs(trip[1], when.toLocalDate())) {
                    continue;
                }
                String[] in = null;
                for (String[] stopTime : network.stopTimes.get(trip[2])) {
                    if (stopTime[3].equals(board[0])) {
                        in = stopTime;
                    } else if (in != null && stopTime[3].equals(alight[0])
                            && Integer.parseInt(stopTime[4]) > Integer.parseInt(in[4])) {
                        LocalDateTime leave = at(when.toLocalDate(), in[2]);
                        LocalDateTime reach = at(when.toLocalDate(), stopTime[1]);
                        boolean fits = arrival ? !reach.plusSeconds(walkOut).isAfter(when) : !leave.minusSeconds(walkIn).isBefore(when);
                        if (fits) {
                            rides.add(new Object[]{leave, reach, trip});
                        }
                    }
                }
            }
            rides.sort((a, b) -> ((LocalDateTime) a[0]).compareTo((LocalDateTime) b[0]));
            List<Object[]> chosen = arrival ? rides.subList(Math.max(0, rides.size() - count), rides.size()) : rides.subList(0, Math.min(count, rides.size()));
            for (Object[] ride : chosen) {
                journeys.add(journey(network, from, to, board, alight, walkIn, walkOut, (LocalDateTime) ride[0], (LocalDateTime) ride[1], (String[]) ride[2]));
            }
        }
        return StubServer.Response.text(200, "application/json", "{\"journeys\":[" + String.join(",", journeys) + "]}");
    }

    private static String journey(Network network, double[] from, double[] to, String[] board, String[] alight, int walkIn, int walkOut,
                                  LocalDateTime leave, LocalDateTime reach, String[] trip) {
        String start = place(from[0] + ";" + from[1], String.format(java.util.Locale.ROOT, "%.5f, %.5f", from[1], from[0]));
        String end = place(to[0] + ";" + to[1], String.format(java.util.Locale.ROOT, "%.5f, %.5f", to[1], to[0]));
        String boardStop = place("stop_point:59" + network.letter + ":SP:" + board[0], board[1]);
        String alightStop = place("stop_point:59" + network.letter + ":SP:" + alight[0], alight[1]);
        String[] route = network.routes.get(trip[0]);
        List<String> sections = new ArrayList<String>();
        if (walkIn > 0) {
            sections.add(section("street_network", start, boardStop, leave.minusSeconds(walkIn), leave, ""));
        }
        sections.add(section("public_transport", boardStop, alightStop, leave, reach,
                ",\"display_informations\":{\"code\":\"" + json(route[2]) + "\",\"color\":\"" + json(route[5]) + "\",\"direction\":\"" + json(trip[3]) + "\"}"
                        + ",\"links\":[{\"type\":\"route\",\"id\":\"route:59" + network.letter + ":" + json(route[0]) + "\"}"
                        + ",{\"type\":\"vehicle_journey\",\"id\":\"vehicle_journey:59" + network.letter + ":" + json(trip[2]) + "\"}]"));
        if (walkOut > 0) {
            sections.add(section("street_network", alightStop, end, reach, reach.plusSeconds(walkOut), ""));
        }
        LocalDateTime departure = leave.minusSeconds(walkIn);
        LocalDateTime arrival = reach.plusSeconds(walkOut);
        return "{\"duration\":" + java.time.Duration.between(departure, arrival).getSeconds()
                + ",\"departure_date_time\":\"" + departure.format(DATE_TIME) + "\",\"arrival_date_time\":\"" + arrival.format(DATE_TIME)
                + "\",\"sections\":[" + String.join(",", sections) + "]}";
    }

    private static String section(String type, String from, String to, LocalDateTime departure, LocalDateTime arrival, String more) {
        return "{\"type\":\"" + type + "\",\"from\":" + from + ",\"to\":" + to
                + ",\"duration\":" + java.time.Duration.between(departure, arrival).getSeconds()
                + ",\"departure_date_time\":\"" + departure.format(DATE_TIME) + "\",\"arrival_date_time\":\"" + arrival.format(DATE_TIME) + "\"" + more + "}";
    }

    private static String place(String id, String name) {
        return "{\"id\":\"" + json(id) + "\",\"name\":\"" + json(name) + "\"}";
    }

    /** "lon;lat" as the app sends it. */
    private static double[] place(String lonLat) {
        String[] parts = lonLat.split(";");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    private static String first(Map<String, List<String>> query, String name, String otherwise) {
        List<String> values = query.get(name);
        return values == null ? otherwise : values.get(0);
    }

    private static LocalDateTime at(LocalDate day, String time) {
        String[] parts = time.split(":");
        return day.atStartOfDay().plusHours(Integer.parseInt(parts[0])).plusMinutes(Integer.parseInt(parts[1])).plusSeconds(Integer.parseInt(parts[2]));
    }

    /** Straight-line distance in metres from the point to a stop (lat in column 2, lon in 3). */
    private static double metres(double lat, double lon, String[] stop) {
        double dLat = Math.toRadians(Double.parseDouble(stop[2]) - lat);
        double dLon = Math.toRadians(Double.parseDouble(stop[3]) - lon) * Math.cos(Math.toRadians(lat));
        return 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** A GTFS file's rows after its header, quoted fields unquoted. */
    static List<String[]> read(Path file) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) {
                continue;
            }
            List<String> fields = new ArrayList<String>();
            StringBuilder field = new StringBuilder();
            boolean quoted = false;
            for (char c : line.toCharArray()) {
                if (c == '"') {
                    quoted = !quoted;
                } else if (c == ',' && !quoted) {
                    fields.add(field.toString());
                    field.setLength(0);
                } else {
                    field.append(c);
                }
            }
            fields.add(field.toString());
            rows.add(fields.toArray(new String[0]));
        }
        return rows;
    }
}
