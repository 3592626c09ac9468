/*
 * Shows a single group notice whose title and content come from the serialized notice model passed
 * in the intent. The bar title is handed to the base class through the constructor.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welraria.group.R;
import com.welraria.group.model.QunNoticeModel;

public class ReadNoticeActivity extends AActivityPenEvent {

    private CardView cdBarImage;
    private ImageView ivBarIcon;
    private TextView tvBarTitle;
    private TextView tvRight;
    private ImageView ivBarBack;
    private TextView tvTitle;
    private TextView tvContent;

    public ReadNoticeActivity() {
        super("阅读公告");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_notice);
        // The intent must carry a "noticeModel" extra; without it the model is null and the getter
        // calls below throw.
        QunNoticeModel noticeModel = (QunNoticeModel) getIntent().getSerializableExtra("noticeModel");
        // initView must run before the text is set, since it assigns tvTitle and tvContent.
        initView();
        tvTitle.setText(noticeModel.getNoticeTitle());
        tvContent.setText(noticeModel.getNoticeContent());
    }

    /**
     * Looks up the bar and content views, of which only tvTitle and tvContent are written here.
     */
    private void initView() {
        cdBarImage = (CardView) findViewById(R.id.cd_bar_image);
        ivBarIcon = (ImageView) findViewById(R.id.iv_bar_icon);
        tvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }
}
