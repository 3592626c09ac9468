package com.welraria.group.model;

/**
 * An illustration handed in with a task page: the same fields as IllustrationModel.
 */
public class TaskIllustrationModel extends IllustrationModel {
}
