/*
 * Lets a cache that CacheUtils saves as JSON expose its contents and bulk-append them as a raw
 * list.
 */
package fr.zenberel.arc_en_ciel.utils.preferences;

import java.util.List;

public interface CacheJson{
    List getList();
    void addAll(List list);
}
