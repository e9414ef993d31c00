package com.common.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Starts a request for a screen: keeps it in the screen's task list and, when asked, shows a progress
 * dialog on the screen while it runs.
 */
public class HttpHelper {
    private final Context context;

    private HttpHelper(Context context) {
        this.context = context;
    }

    public static HttpHelper getIndtence(Context context) {
        return new HttpHelper(context);
    }

    public void doHttpRequest(ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>> taskList,
                              NetWorkTask task, boolean isNeedShowDialog) {
        if (isNeedShowDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCancelable(false);
            task.setProgressDialog(dialog);
        }
        taskList.add(task);
        task.execute();
    }
}
