/*
 * Shows a screen titled from the subject_list string resource, with its layout inflated through
 * view binding; initView does no further setup, so the screen only displays that static layout.
 */
package com.welraria.group.view.activity;

import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.databinding.ActivitySubjectListBinding;

public class SubjectListActivity extends AActivityBase<ActivitySubjectListBinding>{
    public SubjectListActivity() {
        super(MyApp.getInstance().getString(R.string.subject_list));
    }

    @Override
    protected ActivitySubjectListBinding getViewBinding() {
        return ActivitySubjectListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

    }
}
