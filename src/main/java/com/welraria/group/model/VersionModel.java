package com.welraria.group.model;

/**
 * Reply of the version query.
 */
public class VersionModel {
}
