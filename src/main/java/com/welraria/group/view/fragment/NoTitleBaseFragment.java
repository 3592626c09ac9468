/*
 * Base for fragments without a title bar, built on view binding. onCreateView asks the subclass
 * for a binding through setView, keeps it and returns its root. onViewCreated then calls initView,
 * and onActivityCreated later calls initData. So a subclass can rely on its views being set up
 * before its data is loaded.
 */
package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * 无标题栏的 Fragment 基类：onCreateView 时 setView 生成绑定，onViewCreated 时 initView，
 * onActivityCreated 时 initData。
 */
public abstract class NoTitleBaseFragment<T extends ViewBinding> extends Fragment {
    private T mBinding = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = setView(inflater, container);
        // When setView returns null, no view is created, and then onViewCreated and initView are
        // not called.
        return mBinding == null ? null : mBinding.getRoot();
    }

    /**
     * onCreateView 之前，或 setView 返回 null 时为 null
     */
    public T getBinding() {
        return mBinding;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after the base class so the view is fully attached to the fragment before the
        // subclass touches it.
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView, because onActivityCreated comes after onViewCreated.
        initData(savedInstanceState);
    }

    /**
     * 设置页面
     */
    protected abstract T setView(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化控件
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);
}
