/*
 * Empty marker interface shared by bookmark list entries; ItemHeader and StopBookmark implement
 * it.
 */
package fr.zenberel.arc_en_ciel.core.model;

public interface BookmarkItem {

}
