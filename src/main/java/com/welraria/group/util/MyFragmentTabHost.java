package com.welraria.group.util;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.FragmentManager;

/**
 * Tab bar of the home screen. It has the FragmentTabHost calls (setup with a container id, addTab
 * with a fragment class) but only shows the tabs and reports tab changes: the fragments are shown
 * by the ViewPager the container id names, so no fragment is added or attached here.
 */
public class MyFragmentTabHost extends TabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // 布局里没有TabWidget或tabcontent时自己创建
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TabWidget tw = new TabWidget(context);
            tw.setId(android.R.id.tabs);
            tw.setOrientation(LinearLayout.HORIZONTAL);
            ll.addView(tw, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));
            FrameLayout fl = new FrameLayout(context);
            fl.setId(android.R.id.tabcontent);
            ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));
        } else if (findViewById(android.R.id.tabcontent) == null) {
            FrameLayout fl = new FrameLayout(context);
            fl.setId(android.R.id.tabcontent);
            addView(fl, new LayoutParams(0, 0));
        }
        super.setup();
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // 页面由ViewPager显示，标签只需要一个空的内容
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View v = new View(getContext());
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        });
        addTab(tabSpec);
    }
}
