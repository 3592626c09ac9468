/*
 * Screen that inflates activity_attribute and looks up its image, text and row views by id in
 * initView1, which onCreate calls. The base class is given an empty string and a null view
 * binding. The overridden initView is empty, so all view setup happens in initView1.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;

public class AttributeActivity extends AActivityBase {
    private ImageView ivPic;
    private TextView tvName;
    private TextView tvType;
    private RelativeLayout rlRecordArchive;
    private TextView tvRecordArchive;
    private RelativeLayout rlWritingCase;
    private TextView tvPage;
    private TextView tvWritingCase;
    private RelativeLayout rlMultimediaLibrary;
    private TextView tvMultimediaLibrary;

    public AttributeActivity() {
        super("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView1, because findViewById only finds views of the
        // content view already set.
        setContentView(R.layout.activity_attribute);

        initView1();
    }

    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }

    @Override
    protected void initView() {
    }

    /**
     * Every view field stays null until this runs. Only rlMultimediaLibrary gets a click listener,
     * and its body is empty.
     */
    private void initView1() {
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        rlRecordArchive = (RelativeLayout) findViewById(R.id.rl_record_archive);
        tvRecordArchive = (TextView) findViewById(R.id.tv_record_archive);
        rlWritingCase = (RelativeLayout) findViewById(R.id.rl_writing_case);
        tvPage = (TextView) findViewById(R.id.tv_page);
        tvWritingCase = (TextView) findViewById(R.id.tv_writing_case);
        rlMultimediaLibrary = (RelativeLayout) findViewById(R.id.rl_multimedia_library);
        tvMultimediaLibrary = (TextView) findViewById(R.id.tv_multimedia_library);
        rlMultimediaLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
