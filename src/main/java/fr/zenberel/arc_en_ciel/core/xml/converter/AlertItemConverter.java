/*
 * Builds one AlertItem from the tag/text pairs of an RSS item, mapping title, category,
 * description, link and pubDate to its fields.
 */
package fr.zenberel.arc_en_ciel.core.xml.converter;

import fr.zenberel.arc_en_ciel.core.xml.model.AlertItem;
import fr.zenberel.arc_en_ciel.utils.DateUtils;


public class AlertItemConverter extends RSSConverter<AlertItem> {
    
    /**
     * The item in progress, one for each converter instance.
     */
    private AlertItem alertItem; 
    @Override
    public void addToItem(String name, String text) {
        // Created on the first tag of each item; tags with other names are ignored but still
        // create the item, and pubDate text is parsed into a date.
        if(alertItem==null)
            alertItem = new AlertItem();
        if(name.equals("title")){
            alertItem.setTitle(text);
        }else if(name.equals("category")){
            alertItem.setCategory(text);
        }else if(name.equals("description")){
            alertItem.setDescription(text);
        }else if(name.equals("link")){
            alertItem.setLink(text);
        }else if(name.equals("pubDate")){
                alertItem.setPubDate(DateUtils.dateFromString(text));
        }
    }

    @Override
    public AlertItem finishAdding() {
        // Returns null if no tag reached addToItem since the last clear.
        return alertItem;    
    }

    @Override
    public void clear() {
        alertItem=null;
    } 
}
