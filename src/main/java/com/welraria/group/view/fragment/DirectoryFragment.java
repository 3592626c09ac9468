/*
 * Declares an empty class with no members or behaviour.
 */
package com.welraria.group.view.fragment;

public class DirectoryFragment {
}
