/*
 * Empty marker interface for the entries of a stop itinerary list; ItemHeader implements it.
 */
package fr.zenberel.arc_en_ciel.core.model;

public interface StopItinaryItem {

}
