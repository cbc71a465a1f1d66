/*
 * Holds one public static list of strings, shared across the whole process.
 */
package de.evdanix.donattodo.utils;

import java.util.ArrayList;

public class ArrayUtils {

    public static ArrayList<String> last = new ArrayList<>();

}
