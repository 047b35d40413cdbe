/*
 * A value object whose equality covers both the route id and the direction, so it can serve as a
 * key or a set entry.
 */
package fr.zenberel.arc_en_ciel.utils.preferences;

import java.io.Serializable;

/**
 * A bookmarked line: its route id and the direction_id of the bookmarked direction.
 */
public class RouteBookmark implements Serializable {

    private final String routeId;
    private final double direction;

    public RouteBookmark(String routeId, double direction) {
        this.routeId = routeId;
        this.direction = direction;
    }

    public String getRouteId() {
        return routeId;
    }

    public double getDirection() {
        return direction;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RouteBookmark)) {
            return false;
        }
        RouteBookmark other = (RouteBookmark) o;
        // The direction is compared with exact double equality, so 1.0 matches only 1.0.
        return routeId.equals(other.routeId) && direction == other.direction;
    }

    @Override
    public int hashCode() {
        // The route id's hash times 31 plus the direction's Double hash.
        return routeId.hashCode() * 31 + Double.valueOf(direction).hashCode();
    }
}
