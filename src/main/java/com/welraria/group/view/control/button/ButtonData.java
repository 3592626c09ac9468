package com.welraria.group.view.control.button;

/**
 * 书写页功能按钮的数据
 */
public class ButtonData {
}
