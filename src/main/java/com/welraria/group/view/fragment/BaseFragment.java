/*
 * Gives fragments a lifecycle built on ViewBinding. The subclass inflates its binding in setView,
 * sets up views in initView and loads data in initData, while the base binds the shared title bar
 * from the same root and styles it. onCreateView stores the binding, onViewCreated calls initView
 * and then styles the title bar, and onActivityCreated, which comes afterwards, calls initData.
 */
package com.welraria.group.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.databinding.FragmentTitleBinding;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.window.StatusBarUtil;

public abstract class BaseFragment<T extends ViewBinding>  extends Fragment{
    protected FragmentTitleBinding mTitleBinding;
    /**
     * Holds the binding returned by setView. It stays null if setView returns null, and then the
     * fragment creates no view.
     */
    private T mBinding = null;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = setView(inflater,container);
        // FragmentTitleBinding.bind looks up the title views inside the subclass root, so every
        // layout returned from setView must include them or binding fails.
        if (mBinding != null)
            mTitleBinding = FragmentTitleBinding.bind(mBinding.getRoot());
        return mBinding == null ? null : mBinding.getRoot();
    }

    public T getBinding() {
        return mBinding;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("------11","onViewCreated: ");
        // initView runs before the title bar is styled, so the base styling overrides anything the
        // subclass sets on those title views.
        initView(view);
        // Pads the top of the title bar by the status bar height so its content sits below the
        // status bar. Each following line passes a normal and a _party resource to
        // AppUtils.getColorOrBg and applies the id it returns.
        mTitleBinding.titleLl.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        mTitleBinding.titleLl.setBackgroundResource(AppUtils.getColorOrBg(R.mipmap.home_bg,R.mipmap.home_bg_party));
        mTitleBinding.bookIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.book_icon,R.mipmap.book_icon_party));
        mTitleBinding.searchLl.setBackgroundResource(AppUtils.getColorOrBg(R.mipmap.search_bg,R.mipmap.search_bg_party));
        mTitleBinding.searchIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.search_icon,R.mipmap.search_icon_party));
        mTitleBinding.searchEt.setHintTextColor(ContextCompat.getColor(getActivity(), AppUtils.getColorOrBg(R.color.color_697EFD,R.color.color_FFE6AD)));
    }

    /**
     * 初始化控件
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 设置页面
     * @param inflater
     * @param container
     * @return
     */
    protected abstract T setView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("----11","onActivityCreated: ");
        // Data loading starts here, after onViewCreated, so the binding and the views set up in
        // initView are ready. savedInstanceState is passed through unchanged.
        initData(savedInstanceState);
    }

    /**
     * 初始化数据
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
