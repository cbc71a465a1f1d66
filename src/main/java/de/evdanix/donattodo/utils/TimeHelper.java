/*
 * Declares an empty public class with no fields or methods.
 */
package de.evdanix.donattodo.utils;

public class TimeHelper {

}
