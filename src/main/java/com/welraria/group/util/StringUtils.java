/*
 * Helpers that turn group member lists into one display string and that style part of a TextView's
 * text. Each of the four list methods joins one name per entry: admins by manager name, and
 * admire, student and teacher entries by user name. Each of the two span methods finds a inside b
 * and styles that range before setting b on the TextView.
 */
package com.welraria.group.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.welraria.group.model.AdmireModel;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.StudentModel;
import com.welraria.group.model.TeacherModel;

import java.util.List;

/**
 * @describe: 人员操作类
 */
public class StringUtils {

    //群管理员
    public static String getAdminString(List<GroupBean.AdminBean> lists, String split) {
        // Split goes only between names, so the last name has none; an empty list yields an empty
        // string, unlike the methods below.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < lists.size(); i++) {
            if (i == lists.size() - 1) {
                stringBuffer.append(lists.get(i).getManagerName());
            } else {
                stringBuffer.append(lists.get(i).getManagerName()).append(split);
            }
        }
        return stringBuffer.toString();
    }

    //群成员--赞美之星
    public static String getAdmireString(List<AdmireModel> lists, String split) {
        // An empty list returns the fixed placeholder text instead of an empty string.
        if (lists.size() <= 0) {
            return "暂无";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < lists.size(); i++) {
                if (i == lists.size() - 1) {
                    stringBuffer.append(lists.get(i).getUserName());
                } else {
                    stringBuffer.append(lists.get(i).getUserName()).append(split);
                }
            }
            return stringBuffer.toString();
        }
    }

    //群成员--学生
    public static String getStuString(List<StudentModel> lists, String split) {
        if (lists.size() <= 0) {
            return "暂无";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < lists.size(); i++) {
                if (i == lists.size() - 1) {
                    stringBuffer.append(lists.get(i).getUserName());
                } else {
                    stringBuffer.append(lists.get(i).getUserName()).append(split);
                }
            }
            return stringBuffer.toString();
        }
    }

    //群成员--老师
    public static String getTeaString(List<TeacherModel> lists, String split) {
        if (lists.size() <= 0) {
            return "暂无";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < lists.size(); i++) {
                if (i == lists.size() - 1) {
                    stringBuffer.append(lists.get(i).getUserName());
                } else {
                    stringBuffer.append(lists.get(i).getUserName()).append(split);
                }
            }
            return stringBuffer.toString();
        }
    }

    /**
     * Shows b in tv with the first occurrence of a colored; if a is null or blank, or b lacks a,
     * tv keeps its current text. Example: a "bc" in b "abcd" spans indexes 1 to 3.
     */
    public static void stringInterceptionChangeRed(TextView tv, String a, String b) {//字符串b包含字符串a
        //前置条件
        if (a == null || a.trim().length() == 0) {
            return;
        }
        // b is dereferenced here, so it must be non-null even though only a is checked.
        if (!b.contains(a)) {
            return;
        }
        //1:获取字符串a在字符串b之间的位置
        int aStart = b.indexOf(a);//从0开始
        int aEnd = aStart + a.length();//不包含
        if (aEnd == 0 || aStart == -1) {//前置条件
            return;
        }
        // The span is set on a builder holding all of b, so text outside a keeps the TextView's
        // default color.
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append(b);
        //设置部分文字颜色
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#697EFD")), aStart, aEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    /**
     * Same checks and range as stringInterceptionChangeRed, but the first occurrence of a is set
     * in bold rather than colored.
     */
    public static void stringInterceptionChangeRed1(TextView tv, String a, String b) {//字符串b包含字符串a
        //前置条件
        if (a == null || a.trim().length() == 0) {
            return;
        }
        if (!b.contains(a)) {
            return;
        }
        //1:获取字符串a在字符串b之间的位置
        int aStart = b.indexOf(a);//从0开始
        int aEnd = aStart + a.length();//不包含
        if (aEnd == 0 || aStart == -1) {//前置条件
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append(b);
        //设置部分文字加粗
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1A1A1A"));
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text later inserted at either
        // edge of the range.
        style.setSpan(bold, aStart, aEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }
}
