/*
 * List type for StopPointTER entries that adds nothing to ArrayList.
 */
package fr.zenberel.arc_en_ciel.core.model.ter;

import java.util.ArrayList;

public class ArrayStop extends ArrayList<StopPointTER> {
}
