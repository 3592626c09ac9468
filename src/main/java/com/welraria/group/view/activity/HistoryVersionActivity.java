/*
 * Shows a list of app versions in a vertical RecyclerView through a HistoryVersionAdapter, with
 * the title text passed to the base class constructor.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.VersionUpdateModel;
import com.welraria.group.view.adapter.HistoryVersionAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 *@Function 版本列表
 */
public class HistoryVersionActivity extends AActivityPenEvent {
    /**
     * The title is read from MyApp's string resources at construction time, so MyApp.getInstance()
     * must already be set when the activity is created.
     */
    public  HistoryVersionActivity() {
        super(MyApp.getInstance().getString(R.string.version_updating));
    }
    /**
     * This list is handed to the adapter in onCreate, which is given the same list object.
     */
    private List<VersionUpdateModel> versionList = new ArrayList<>();

    private RecyclerView recyclerview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_version);

        initView();

        // initView must run first, because recyclerview is only assigned there.
        HistoryVersionAdapter historyVersionAdapter = new HistoryVersionAdapter(versionList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(historyVersionAdapter);
        historyVersionAdapter.notifyDataSetChanged();
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

    }
}
