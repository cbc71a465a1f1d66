/*
 * Lists four HTTP request methods: GET, POST, PUT and DELETE.
 */
package de.evdanix.donattodo.utils;

public enum Requests {
        GET, POST, PUT, DELETE
}
