package com.lorvatia.dadijianzhu.base;

import com.common.net.NetWorkTask;

/**
 * The app's JSON request to its server.
 */
public class SafeNetWorkTask extends NetWorkTask {
    public SafeNetWorkTask(int taskId, String taskTag, String url, String json, OnTaskDoneCallBack callBack) {
        super(taskId, taskTag, url, json, callBack);
    }
}
