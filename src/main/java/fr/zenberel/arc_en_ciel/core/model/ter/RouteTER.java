package fr.zenberel.arc_en_ciel.core.model.ter;

import fr.zenberel.arc_en_ciel.core.model.ItemDetails;

import java.io.Serializable;

/**
 * A train line at a station, read from assets/ter/stops<network>.json; its name reads
 * "start - end".
 */
public class RouteTER implements Serializable, ItemDetails {

    private String routeName;

    public RouteTER() {
    }

    public RouteTER(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    @Override
    public int getViewType() {
        return 7;
    }
}
