/*
 * Serializable record pairing a stop's id and name with a second id and name carrying the _ter
 * suffix, plus its list of RouteTER entries. Fields are set all at once through the five-argument
 * constructor, or one by one after the empty constructor; any field not set stays null.
 */
package fr.zenberel.arc_en_ciel.core.model.ter;

import java.io.Serializable;
import java.util.ArrayList;

public class StopPointTER implements Serializable {

    private String id;
    private String name;
    private String id_ter;
    private String name_ter;
    /**
     * The list reference is stored and handed back as given, so changes made through getRoutes or
     * to the list passed in reach this object.
     */
    private ArrayList<RouteTER> routes;

    public StopPointTER(String id, String name, String id_ter, String name_ter, ArrayList<RouteTER> routes) {
        this.id = id;
        this.name = name;
        this.id_ter = id_ter;
        this.name_ter = name_ter;
        this.routes = routes;
    }

    public StopPointTER() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_ter() {
        return id_ter;
    }

    public void setId_ter(String id_ter) {
        this.id_ter = id_ter;
    }

    public String getName_ter() {
        return name_ter;
    }

    public void setName_ter(String name_ter) {
        this.name_ter = name_ter;
    }

    public ArrayList<RouteTER> getRoutes() {
        return routes;
    }

    public void setRoutes(ArrayList<RouteTER> routes) {
        this.routes = routes;
    }
}
