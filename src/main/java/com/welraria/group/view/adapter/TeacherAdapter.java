/*
 * Lists teachers, and each row holds a nested, non-scrolling student list that is built fresh on
 * every bind. The row's students become type 1 entries, followed by one type 2 add entry carrying
 * the teacher id. Child clicks in the nested list are turned into deleteStu or addStu calls on the
 * listener set through setStuListener.
 */
package com.welraria.group.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.model.MutiStudentModel;
import com.welraria.group.model.StudentModel;
import com.welraria.group.model.TeacherModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class TeacherAdapter extends BaseQuickAdapter<TeacherModel, BaseViewHolder> {

    /**
     * Can be set after binding, because the click handler reads it at click time and skips the
     * call when it is null.
     */
    onStuListener mListener;

    /**
     * Replaced on every bind, so it refers to the student adapter of the most recently bound row.
     */
    public StudentAdapter mAdapter;

    public TeacherAdapter(List<TeacherModel> teacherModelList) {
        super(R.layout.item_teacher, teacherModelList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,  TeacherModel item) {

        baseViewHolder.addOnClickListener(R.id.delete_iv);

        baseViewHolder.setText(R.id.name_tv, item.getUserName());

        baseViewHolder.setImageResource(R.id.delete_iv,AppUtils.getColorOrBg(R.mipmap.member_delete,R.mipmap.member_delete_party));

        GlideUtils.loadAvar(AActivityBase.getTopActivity(),"https://avatars.example/user/head/" + item.getUserId() + ".png_thumbnail", (ImageView) baseViewHolder.getView(R.id.avar_iv));

        AutoRecyclerView studentRv = baseViewHolder.getView(R.id.stu_rv);

        studentRv.setScrollable(false);

        studentRv.setLayoutManager(new LinearLayoutManager(AActivityBase.getTopActivity()));

        // A null student list is treated as empty, which leaves only the add row; two students
        // give three rows: s1, s2 and add.
        List<StudentModel> studentModelList = Optional.ofNullable(item.getStuList()).orElse(new ArrayList<>());

        List<MutiStudentModel> mutiStudentModels = new ArrayList<>();

        for (StudentModel studentModel : studentModelList) {

            mutiStudentModels.add(new MutiStudentModel(1,studentModel));

        }

        // trailing "add student" row
        mutiStudentModels.add(new MutiStudentModel(2,item.getId()));

        mAdapter = new StudentAdapter(mutiStudentModels);

        studentRv.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The click is handled only when ZBClickLimitUtil.isFastClick returns true.
                if(ZBClickLimitUtil.isFastClick()){

                    switch (adapter.getItemViewType(position)){

                        case 1:

                            if(mListener != null){

                                // Students come first in mutiStudentModels, so the clicked
                                // position indexes the student entry directly.
                                mListener.deleteStu(mutiStudentModels.get(position).getStudentModel().getId());
                            }

                            break;

                        case 2:

                            // Collects the user ids of this teacher's current students and passes
                            // them along with the teacher's id and user id.
                            List<String> studentUserIds = new ArrayList<>();

                            for (StudentModel studentModel : studentModelList) {

                                studentUserIds.add(studentModel.getUserId());

                            }

                            if(mListener != null){

                                mListener.addStu(item.getId(),item.getUserId(),studentUserIds);
                            }

                            break;
                    }
                }
            }
        });

    }


    /**
     * Receives the nested list's actions: deleteStu gets a student model's id, and addStu gets the
     * teacher's id and user id plus the user ids of students already listed.
     */
    public interface onStuListener{

        void deleteStu(String studentId);

        void addStu(String teacherId,String teacherUserId,List<String> studentUserIds);
    }

    public void setStuListener( onStuListener listener){

        mListener = listener;
    }
}
