package fr.zenberel.arc_en_ciel.utils;

/**
 * Picker util
 * 
 *
 */
public class PickerUtils {
}
