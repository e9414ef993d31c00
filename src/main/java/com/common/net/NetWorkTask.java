package com.common.net;

import android.app.Dialog;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the server: a POST of a JSON body, or a multipart form of files. The answer's text
 * comes back on the main thread to onTaskDoneSucess; a failed connection or an HTTP error to
 * onTaskDoneFail.
 */
public class NetWorkTask extends AsyncTask<Void, Void, String> {
    private static final String BOUNDARY = "----NetWorkTaskBoundary";

    public interface OnTaskDoneCallBack {
        void onTaskDoneSucess(String rawRes, int taskId, String taskTag);

        void onTaskDoneFail(String rawRes, int taskId, String taskTag);
    }

    private final int taskId;
    private final String taskTag;
    private final String url;
    private final String json;
    private final String[] fileFieldNames;
    private final String[] filePaths;
    private final OnTaskDoneCallBack callBack;
    private Dialog progressDialog;

    public NetWorkTask(int taskId, String taskTag, String url, String json, OnTaskDoneCallBack callBack) {
        this(taskId, taskTag, url, json, null, null, callBack);
    }

    public NetWorkTask(int taskId, String taskTag, String url, String[] fileFieldNames, String[] filePaths,
                       OnTaskDoneCallBack callBack) {
        this(taskId, taskTag, url, null, fileFieldNames, filePaths, callBack);
    }

    private NetWorkTask(int taskId, String taskTag, String url, String json, String[] fileFieldNames,
                        String[] filePaths, OnTaskDoneCallBack callBack) {
        this.taskId = taskId;
        this.taskTag = taskTag;
        this.url = url;
        this.json = json;
        this.fileFieldNames = fileFieldNames;
        this.filePaths = filePaths;
        this.callBack = callBack;
    }

    void setProgressDialog(Dialog dialog) {
        this.progressDialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (fileFieldNames == null) {
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write((json == null ? "" : json).getBytes("UTF-8"));
                out.close();
            } else {
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                for (int i = 0; i < fileFieldNames.length; i++) {
                    File file = new File(filePaths[i]);
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileFieldNames[i]
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(in, body);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        dismissDialog();
        if (callBack == null) {
            return;
        }
        if (result == null) {
            callBack.onTaskDoneFail(null, taskId, taskTag);
        } else {
            callBack.onTaskDoneSucess(result, taskId, taskTag);
        }
    }

    @Override
    protected void onCancelled(String result) {
        dismissDialog();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
