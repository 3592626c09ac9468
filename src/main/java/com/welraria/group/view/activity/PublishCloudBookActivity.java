/*
 * Lets the user create a new cloud book for a group or edit an existing one; the mode depends on
 * whether a GroupRecordModel arrived in the intent. In create mode, two background tasks load the
 * group's book resources and form types into two three-column grids. Tapping an item in either
 * grid clears the selection in the other, so at most one of mSelectedBook and mSelectFormModel is
 * set, and isOpenIdentify records which one. The publish button routes to createCloudBook or
 * editCloudBook. Each validates the title, runs the request off the UI thread and closes the
 * screen only when the request succeeds.
 */
package com.welraria.group.view.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.business.QunResourceManager;
import com.welraria.group.databinding.ActivityPublishCloudBookBinding;
import com.welraria.group.model.FormModel;
import com.welraria.group.model.GroupRecordModel;
import com.welraria.group.model.QunResourceModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.adapter.BookTypeAdapter;
import com.welraria.group.view.adapter.FormAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class PublishCloudBookActivity extends AActivityBase<ActivityPublishCloudBookBinding> implements View.OnClickListener {
    private BookTypeAdapter mAdapter;
    private FormAdapter mFormAdapter;
    private String mQunId;
    private int selectPosition;
    /**
     * Holds 1 while the share switch is on and 0 otherwise. It is sent with both the add and the
     * modify request.
     */
    private int isShare=0;
    /**
     * Set to 0 when a book resource is picked and to 1 when a form is picked. createCloudBook
     * passes it as both the first and the last argument of qunRecordAdd.
     */
    private int isOpenIdentify=0;// 判断是否是表单
    private QunResourceModel mSelectedBook;// 当前点击的书籍
    private FormModel mSelectFormModel;// 当前点击的表单类型
    /**
     * Read from the "qunRecordModel" extra. When it is non-null the screen is in edit mode, which
     * decides both the layout built in initView and the action of the publish button.
     */
    private GroupRecordModel mQunRecordModel;

    public PublishCloudBookActivity() {
        super("");
    }

    @Override
    protected ActivityPublishCloudBookBinding getViewBinding() {
        return ActivityPublishCloudBookBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mQunId=getIntent().getStringExtra("qunId");
        mQunRecordModel= (GroupRecordModel) getIntent().getSerializableExtra("qunRecordModel");
        mBinding.publishBookLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);
        // AppUtils.getColorOrBg picks one of the two given drawables as the button background.
        mBinding.publishBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select,R.drawable.login_bt_select_party));
        mBinding.publishBt.setOnClickListener(this);
        // The listener is registered before the edit branch calls setChecked. That order lets a
        // stored share value of 1 reach isShare through this callback.
        mBinding.shareSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isShare=1;
                }else {
                    isShare=0;
                }
            }
        });
        // In create mode, both lists are filled asynchronously and their click listeners are
        // attached only once each load finishes.
        if (mQunRecordModel==null){
            setBarTitle("创建云本");
            mBinding.publishBt.setText("创建云本");
            getCloudBookType();
            getFormList();
        }else {
            setBarTitle("修改云本");
            mBinding.publishBt.setText("修改云本");
            mBinding.bookNameEt.setText(mQunRecordModel.getRecordName());
            // The switch is only turned on here. Any other stored value leaves isShare at its
            // initial 0.
            if (mQunRecordModel.getIsShare()==1){
                mBinding.shareSwitch.setChecked(true);
            }
            // A single empty view is inflated, and it goes to whichever adapter the branch below
            // builds.
            View view = LayoutInflater.from(this).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
            // A resource type of 0 shows the book section. Any other value is treated as a form
            // and shows the form section instead.
            if (mQunRecordModel.getResourceType()==0){
                mBinding.bookTypeTv.setVisibility(View.VISIBLE);
                mBinding.bookLl.setVisibility(View.VISIBLE);
                mBinding.formTv.setVisibility(View.GONE);
                mBinding.formLl.setVisibility(View.GONE);
                // A one-item list is built from the record's own resource so it is displayed. No
                // click listener is attached, so the selection cannot change in edit mode.
                List<QunResourceModel> qunResourceModels=new ArrayList<>();
                QunResourceModel qunResourceModel=new QunResourceModel();
                qunResourceModel.setResourceType(mQunRecordModel.getResourceType());
                qunResourceModel.setResourceId(mQunRecordModel.getResourceId());
                qunResourceModel.setResourceName(mQunRecordModel.getResourceName());
                qunResourceModels.add(qunResourceModel);
                mAdapter=new BookTypeAdapter(qunResourceModels);
                mAdapter.setEmptyView(view);
                mSelectedBook=qunResourceModel;
                mBinding.bookTypeRv.setLayoutManager(new LinearLayoutManager(PublishCloudBookActivity.this));
                mBinding.bookTypeRv.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }else {
                mBinding.bookTypeTv.setVisibility(View.GONE);
                mBinding.bookLl.setVisibility(View.GONE);
                mBinding.formTv.setVisibility(View.VISIBLE);
                mBinding.formLl.setVisibility(View.VISIBLE);
                List<FormModel>formModels=new ArrayList<>();
                FormModel formModel=new FormModel();
                // The numeric type is stored as text, so a type of 1 becomes "1".
                formModel.setBooktype(mQunRecordModel.getResourceType()+"");
                formModel.setId(mQunRecordModel.getResourceId());
                formModel.setBookName(mQunRecordModel.getResourceName());
                mSelectFormModel=formModel;
                formModels.add(formModel);
                mFormAdapter=new FormAdapter(formModels);
                mFormAdapter.setEmptyView(view);
                mBinding.formRv.setLayoutManager(new LinearLayoutManager(PublishCloudBookActivity.this));
                mBinding.formRv.setAdapter(mFormAdapter);
            }
        }
    }

    /**
     * Queries the group's resources on a worker thread. The view work is posted to the UI thread,
     * where the grid and click handler are installed.
     */
    private void getCloudBookType(){
        new ThreadTaskObject() {
            @Override
            public void run() {
                List<QunResourceModel> qunResourceModelList = QunResourceManager.getQunResourceList(mQunId);
                mAdapter = new BookTypeAdapter(qunResourceModelList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View view = LayoutInflater.from(PublishCloudBookActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
                        mAdapter.setEmptyView(view);
                        mBinding.bookTypeRv.setLayoutManager(new GridLayoutManager(PublishCloudBookActivity.this, 3));
                        mBinding.bookTypeRv.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Choosing a book switches the request to the non-form mode and
                                // clears any form choice.
                                isOpenIdentify=0;
                                mAdapter.selectItem(position);
                                mSelectedBook= (QunResourceModel) adapter.getItem(position);
                                // getFormList runs at the same time, so the form adapter may not
                                // exist yet when a book is tapped.
                                if (mFormAdapter!=null) mFormAdapter.selectItem(-1);
                                mSelectFormModel=null;

                            }
                        });
                    }
                });
            }
        }.start();
    }

    /**
     * Loads the group's form types on a worker thread. The section and its label are shown only
     * when at least one form is returned.
     */
    private void getFormList(){
        new ThreadTaskObject() {
            @Override
            public void run() {
                List<FormModel> formModels=QunResourceManager.qunResourceListForm(mQunId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list hides both the label and the container, so no empty form
                        // grid appears.
                        mBinding.formTv.setVisibility(formModels.size()>0? View.VISIBLE:View.GONE);
                        mBinding.formLl.setVisibility(formModels.size()>0? View.VISIBLE:View.GONE);
                        mFormAdapter=new FormAdapter(formModels);
                        View view = LayoutInflater.from(PublishCloudBookActivity.this).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
                        mFormAdapter.setEmptyView(view);
                        mBinding.formRv.setLayoutManager(new GridLayoutManager(PublishCloudBookActivity.this, 3));
                        mBinding.formRv.setAdapter(mFormAdapter);
                        mFormAdapter.notifyDataSetChanged();
                        mFormAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The tap is ignored whenever ZBClickLimitUtil.isFastClick returns
                                // false.
                                if (!ZBClickLimitUtil.isFastClick())return;
                                isOpenIdentify=1;
                                mFormAdapter.selectItem(position);
                                // The item is read from the captured list, which is the same list
                                // the adapter was built with.
                                mSelectFormModel=formModels.get(position);
                                mAdapter.selectItem(-1);
                                mSelectedBook=null;
                            }
                        });
                    }
                });
            }
        }.start();
    }

    /**
     * Checks that the name is non-blank and that something is selected before starting the add
     * request. The name is trimmed, so a name made only of spaces is rejected.
     */
    private void createCloudBook(){
        String title = mBinding.bookNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)){
            showToast("请输入云本名称");
            return;
        }
        // This check guarantees that the resource id expression in the request below never reads a
        // null model.
        if (mSelectedBook==null&&mSelectFormModel==null){
            showToast("请选择云本或表单类型");
            return;
        }
        // The record is added for exactly one group, the one passed in the intent.
        ArrayList<String>qunIds=new ArrayList<>();
        qunIds.add(mQunId);
        new ThreadTaskObject() {
            @Override
            public void run() {
                // Uses the book's resource id when a book is selected and otherwise the form's id.
                // The second argument is always 0.
                boolean result = QunRecordManager.qunRecordAdd(isOpenIdentify,0,isShare,qunIds
                        ,title,mSelectedBook==null?mSelectFormModel.getId():mSelectedBook.getResourceId(),isOpenIdentify);
                // On failure nothing is shown and the screen stays open, so the user can retry.
                if (result){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("创建云本成功");
                            finish();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Publish taps go through the same throttle as form taps, which limits repeated requests.
        if (!ZBClickLimitUtil.isFastClick())return;
        if (v.getId()==R.id.publish_bt){
            if (mQunRecordModel==null){
                createCloudBook();
            }else {
                editCloudBook();
            }
        }
    }

    /**
     * Edit mode sends only the record's original resource type, the share flag, the record id and
     * the new name. The displayed resource selection is not part of the request.
     */
    private void editCloudBook(){
        String title = mBinding.bookNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)){
            showToast("请输入云本名称");
            return;
        }
        // The limit is checked after trimming, so a 31-character name is rejected and a
        // 30-character one is accepted.
        if (title.length()>30){
            showToast("标题长度不可超过30");
            return;
        }
        new ThreadTaskObject() {
            @Override
            public void run() {
                boolean result = QunRecordManager.qunRecordModify(mQunRecordModel.getResourceType(),0,isShare
                        ,mQunRecordModel.getId(),title);
                if (result){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("修改云本成功");
                            finish();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
