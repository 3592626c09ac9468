/*
 * Binds search results grouped into sections, where each row shows a section title and a nested
 * list of its hits rendered by SearchResultChildAdapter. Taps on a hit are handled here by view
 * type. A notebook or a tag opens a painting screen at a page, a group switches the home screen to
 * that group, and a task opens its detail screen. highlightText is handed unchanged to every child
 * adapter.
 */
package com.welraria.group.view.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.BookTagBean;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.model.SearchResultChildModel;
import com.welraria.group.model.SearchResultModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.GlobalSearchActivity;
import com.welraria.group.view.activity.HistoryTaskDetailActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.ToDoTaskDetailActivity;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;
import java.util.Optional;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultModel, BaseViewHolder> {

    /**
     * Points at the child adapter of the row bound most recently; each bind replaces it.
     */
    private SearchResultChildAdapter mAdapter;
    /**
     * Search text handed to each child adapter.
     */
    private String highlightText;

    public SearchResultAdapter(List<SearchResultModel> data,String highlightText) {
        super(R.layout.item_search_result,data);
        this.highlightText = highlightText;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultModel item) {
        helper.setText(R.id.title_tv,item.getTitle());
        AutoRecyclerView child_rv = helper.getView(R.id.child_rv);
        // A new layout manager and child adapter are built on every bind, so a recycled row does
        // not keep the previous section's hits.
        child_rv.setScrollable(false);
        child_rv.setLayoutManager(new LinearLayoutManager(AActivityBase.getTopActivity()));
        mAdapter = new SearchResultChildAdapter(item.getModels(),highlightText);
        child_rv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap goes on only when ZBClickLimitUtil.isFastClick returns true.
                if(!ZBClickLimitUtil.isFastClick()) return;

                Log.e("---poss",adapter.getItemViewType(position) + "---"+position);

                // position indexes item.getModels(), the same list given to the child adapter, so
                // the view type and the data come from the same hit. Each case checks the data's
                // class before casting and does nothing on a mismatch.
                switch (adapter.getItemViewType(position)) {
                    case 1://笔记本类型
                        if(item.getModels().get(position).getData() instanceof CloudBookRecordBean){
                            CloudBookRecordBean bean = (CloudBookRecordBean) item.getModels().get(position).getData();

                            // A notebook opens as the current user's own only when
                            // UserManager.currentUserInfo is set and the user ids match.
                            // Otherwise, including when currentUserInfo is null, it opens in the
                            // others' painting screen. A null last-written page opens page 0.
                            if(UserManager.currentUserInfo != null && bean.getUserId().equals(UserManager.currentUserInfo.getUserId())){
                                PenManager.setCloudBookRecordBean(bean,Optional.ofNullable(bean.getLastWritePage()).orElse(0));
                                AActivityBase.start2NewPaintingActivity();
                            }else{
                                AActivityBase.start2OthersPaintingActivity(bean,Optional.ofNullable(bean.getLastWritePage()).orElse(0));
                            }
                        }
                        break;
                    case 4://标签类型
                        if(item.getModels().get(position).getData() instanceof BookTagBean){
                            BookTagBean bookTagBean = (BookTagBean)item.getModels().get(position).getData();
                            // When isMine is 0, the record is looked up in
                            // BookManager.mCloudBookBeanList and opened in the new painting
                            // screen. Any other value looks in mOtherCloudBookBeanList and opens
                            // the others' screen. The page comes from Integer.valueOf of the tag's
                            // page number, and a record that is not found ends the tap.
                            if(bookTagBean.getIsMine() == 0){
                                CloudBookRecordBean bookRecordBean = BookManager.mCloudBookBeanList.stream().filter(bookRecord -> bookRecord.getId().equals(bookTagBean.getRecordId())).findAny().orElse(null);
                                if(bookRecordBean == null) return;
                                PenManager.setCloudBookRecordBean(bookRecordBean,Integer.valueOf(bookTagBean.getPageNum()));
                                AActivityBase.start2NewPaintingActivity();
                            }else{
                                CloudBookRecordBean bookRecordBean = BookManager.mOtherCloudBookBeanList.stream().filter(bookRecord -> bookRecord.getId().equals(bookTagBean.getRecordId())).findAny().orElse(null);
                                if(bookRecordBean == null) return;
                                AActivityBase.start2OthersPaintingActivity(bookRecordBean, Integer.valueOf(bookTagBean.getPageNum()));
                            }
                        }
                        break;
                    case 2://小组类型
                        if(item.getModels().get(position).getData() instanceof GroupBean){
                            GroupBean groupBean = (GroupBean) item.getModels().get(position).getData();
                            // This works only when a HomeActivity is already open. It is brought
                            // forward, the search screen is finished, and the home screen switches
                            // to the group's fragment; with none open, the tap does nothing.
                            HomeActivity homeActivity = AActivityBase.findActivity(HomeActivity.class);
                            if(homeActivity != null) {
                                AActivityBase.startActivity(HomeActivity.class);
                                AActivityBase.finishActivity(GlobalSearchActivity.class);
                                homeActivity.toGroupFragment(groupBean);
                            }
                        }
                        break;
                    case 3://任务类型
                        if(item.getModels().get(position).getData() instanceof GroupTaskModel){
                            GroupTaskModel groupTaskModel = (GroupTaskModel) item.getModels().get(position).getData();
                            Bundle bundle = new Bundle();
                            bundle.putString("qunTaskId",groupTaskModel.getId());
                            // The task id goes into the bundle under qunTaskId. isHistory 0 opens
                            // the to-do detail screen, and any other value opens the history one.
                            AActivityBase.startActivity(groupTaskModel.getIsHistory() == 0 ? ToDoTaskDetailActivity.class : HistoryTaskDetailActivity.class,bundle);
                        }
                        break;
                }
            }

        });
    }
}
