package de.evdanix.donattodo.main;

import java.text.Normalizer;

public class Data {

    /**
     * The plug-in's version, the same as in plugin.yml and pom.xml.
     */
    public static final String version = "1.0";

    /**
     * The text with its accents taken off: é becomes e.
     */
    public static String unaccent(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
