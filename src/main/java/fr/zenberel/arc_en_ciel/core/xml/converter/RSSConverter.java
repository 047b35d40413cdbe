/*
 * Per-item builder: addToItem for each tag, then finishAdding, then clear.
 */
package fr.zenberel.arc_en_ciel.core.xml.converter;

public abstract class RSSConverter<E> {

	public abstract void addToItem(String name,String text);
	public abstract E finishAdding();
	public abstract void clear();
	
}
