/*
 * Empty serializable type with no fields or methods of its own.
 */
package fr.zenberel.arc_en_ciel.core.model.navitia;

import java.io.Serializable;

public class Equipment implements Serializable {
}
