/*
 * Declares an empty class with no fields or methods.
 */
package com.welraria.group.business;

public class ZuManager {

}
