/*
 * Five string constants for class authority names, kept as plain strings and not as an enum type.
 */
package com.welraria.group.business;

public class QunAuthorityEnum {
    public static final String VIEW = "view";
    public static final String RECORD = "record";
    public static final String NOTICE = "notice";
    public static final String TASK = "task";
    public static final String MEMBER = "member";
}
