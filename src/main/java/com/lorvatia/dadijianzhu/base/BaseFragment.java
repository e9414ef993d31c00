package com.lorvatia.dadijianzhu.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.net.HttpHelper;
import com.common.net.NetWorkTask;

import java.util.ArrayList;

/**
 * A tab of the main screen: inflates its layout and runs its requests on its activity.
 */
public abstract class BaseFragment extends Fragment {
    private final ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>> taskList = new ArrayList<>();

    public abstract int getContentViewLayoutID();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    public void doHttpRequest(NetWorkTask task, boolean isNeedShowDialog) {
        HttpHelper.getIndtence(getActivity()).doHttpRequest(taskList, task, isNeedShowDialog);
    }

    @Override
    public void onDestroy() {
        for (AsyncTask<?, ?, ?> task : taskList) {
            task.cancel(false);
            ((NetWorkTask) task).dismissDialog();
        }
        taskList.clear();
        super.onDestroy();
    }
}
