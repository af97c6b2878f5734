/*
 * Base for fragments that inflate their view once, bind it, and load data only while visible.
 * onCreateView reuses a cached root view, binds it, builds a loading dialog, runs initData,
 * initView and initListener, then marks the fragment initialised and checks visibility.
 * setUserVisibleHint and onCreateView both funnel into isCanLoadData, which calls lazyLoad when
 * visible and stopLoad when hidden after a load.
 */
package com.jaltevel.zhome.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jaltevel.zhome.widget.CustomProgressDialog;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    /**
     * isInit is true from the end of onCreateView until onDestroyView; isLoad records that
     * lazyLoad has run since then.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;
    public Dialog dialog;
    public int DISMISSDIALOG = 10000;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DISMISSDIALOG) {
                dialog.dismiss();
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so a returning fragment inflates nothing
        // new but is still re-bound below.
        if (rootView == null) {
            rootView = setContent(inflater, container, savedInstanceState);
        }

        //绑定视图
        ButterKnife.bind(this, rootView);
        dialog = CustomProgressDialog.createLoadingDialog(getActivity(), "正在加载中...");
        initData();
        initView();
        initListener();
        isInit = true;
        /**初始化的时候去加载数据*/
        isCanLoadData();
        return rootView;
    }


    /**
     * 设置fragment是否可见，达到fragment可见时数据加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * 已初始化时,可见则加载数据,不可见且已加载过则停止加载
     */
    private void isCanLoadData() {
        // setUserVisibleHint can arrive before onCreateView, so loading waits until views exist;
        // onCreateView then calls this again.
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            // lazyLoad runs on every visible notification, not only the first; isLoad only decides
            // whether stopLoad applies later.
            lazyLoad();
            isLoad = true;

        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    protected void stopLoad() {
    }

    /**
     * 给子类设置界面,默认加载getLayoutID()对应的布局
     */
    public View setContent(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        return inflater.inflate(getLayoutID(), container, false);
    }

    public abstract int getLayoutID();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }


    public void start(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
