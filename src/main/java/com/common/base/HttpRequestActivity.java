package com.common.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.common.net.HttpHelper;
import com.common.net.NetWorkTask;

import java.util.ArrayList;

/**
 * An activity that runs its requests through HttpHelper and drops their callbacks once it is destroyed.
 */
public class HttpRequestActivity extends FragmentActivity {
    protected ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>> taskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivityManager.getInstance().addActivity(this);
    }

    public void doHttpRequest(NetWorkTask task, boolean isNeedShowDialog) {
        HttpHelper.getIndtence(this).doHttpRequest(taskList, task, isNeedShowDialog);
    }

    public void doHttpUploadFile(NetWorkTask task) {
        doHttpRequest(task, true);
    }

    @Override
    protected void onDestroy() {
        for (AsyncTask<?, ?, ?> task : taskList) {
            task.cancel(false);
            ((NetWorkTask) task).dismissDialog();
        }
        taskList.clear();
        BaseActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
