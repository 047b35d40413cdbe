/*
 * A list of stops usable as a CacheJson cache; it returns itself as the list and appends through
 * ArrayList.addAll.
 */
package fr.zenberel.arc_en_ciel.utils.preferences;

import fr.zenberel.arc_en_ciel.core.model.Stop;

import java.util.ArrayList;
import java.util.List;

public class ListStop extends ArrayList<Stop> implements CacheJson {
    @Override
    public List getList() {
        return this;
    }

    @Override
    public void addAll(List list) {
        super.addAll(list);
    }
}
