package com.lorvatia.dadijianzhu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.UseCameraActivity;
import com.common.net.HttpHelper;
import com.common.net.NetWorkTask;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 常用工具：尺寸换算、日期文字、固定选项、价格输入，以及收藏、分享、评价和选图。
 */
public class Tool {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 服务器日期 "yyyy-MM-dd HH:mm:ss" 取日期部分 "yyyy-MM-dd"；null 得 ""。
     */
    public static String getTime(String date) {
        if (date == null) {
            return "";
        }
        int i = date.indexOf(' ');
        return i >= 0 ? date.substring(0, i) : date;
    }

    /**
     * 服务器日期 "yyyy-MM-dd HH:mm:ss" 去掉秒，得 "yyyy-MM-dd HH:mm"；null 得 ""。
     */
    public static String getTime1(String date) {
        if (date == null) {
            return "";
        }
        return date.length() > 16 ? date.substring(0, 16) : date;
    }

    /**
     * 按 format 比较 date1 与现在：晚于现在为正，相同为 0，早于现在为负；解析不了得 0。
     */
    public static int compare_date(String date1, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        try {
            Date d1 = df.parse(date1);
            Date now = df.parse(df.format(new Date()));
            return d1.compareTo(now);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 薪资选项（"不限" 在筛选里表示不按此项筛选）
     */
    public static String[] getPaid() {
        return new String[]{"不限", "面议", "3000元以下", "3000-5000元", "5000-8000元", "8000-12000元", "12000元以上"};
    }

    /**
     * 学历选项
     */
    public static String[] getEducation() {
        return new String[]{"不限", "初中及以下", "高中", "中专", "大专", "本科", "硕士及以上"};
    }

    /**
     * 工作年限选项
     */
    public static String[] getJobYears() {
        return new String[]{"不限", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上"};
    }

    /**
     * 价格输入：小数点后最多两位，以 "." 开头时补 "0"。在 onTextChanged 里调用。
     */
    public static void ControlEditText(CharSequence s, EditText editText) {
        String text = s.toString();
        if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
            text = text.substring(0, text.indexOf(".") + 3);
            editText.setText(text);
            editText.setSelection(text.length());
        }
        if (text.startsWith(".")) {
            text = "0" + text;
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    /**
     * 保留两位小数，如 37 得 "37.00"
     */
    public static String TwoDecimal(float value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * 从相册选最多 maxCount 张图，结果以 requestCode 123 回到 activity，
     * extra "select_result" 为本地路径列表。
     */
    public static void select(Activity activity, int maxCount) {
        Intent intent = new Intent(activity, UseCameraActivity.class);
        intent.putExtra(UseCameraActivity.SELECT_COUNT, maxCount);
        activity.startActivityForResult(intent, 123);
    }

    /**
     * 收藏（action "1"）或取消收藏（action "2"）
     */
    public static void collect(final String action, String aimId, String entId, String userId, String sessionid,
                               String type, final Activity activity) {
        JsonObject jo = new JsonObject();
        jo.addProperty("action", action);
        jo.addProperty("aim_id", aimId);
        jo.addProperty("ent_id", entId);
        jo.addProperty("user_id", userId);
        jo.addProperty("sessionid", sessionid);
        jo.addProperty("type", type);
        request(activity, Http.commonNote_colOrCancelColSign, jo, false, new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    JSONObject res = new JSONObject(rawRes);
                    if ("1".equals(res.optString("status"))) {
                        Toast.makeText(activity, "1".equals(action) ? "收藏成功" : "已取消收藏", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, res.optString("desc"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 取分享链接，取到后打开分享框
     */
    public static void shareUrl(String aimId, String type, String userId, String sessionid, String aimType,
                                final Activity activity, final WindowManager windowManager) {
        JsonObject jo = new JsonObject();
        jo.addProperty("aim_id", aimId);
        jo.addProperty("type", type);
        jo.addProperty("user_id", userId);
        jo.addProperty("sessionid", sessionid);
        jo.addProperty("aim_type", aimType);
        request(activity, Http.commonNote_getLinkBeforeShare, jo, true, new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    JSONObject res = new JSONObject(rawRes);
                    if ("1".equals(res.optString("status"))) {
                        ShareDialog(activity, windowManager, res.optString("share_link"));
                    } else {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 分享框：显示链接，可复制链接或交给手机上的其他应用发送
     */
    public static void ShareDialog(final Activity activity, WindowManager windowManager, final String url) {
        View view = LayoutInflater.from(activity).inflate(R.layout.share_dialog, null);
        ((TextView) view.findViewById(R.id.share_link)).setText(url);
        final Dialog dialog = new Dialog(activity, R.style.bottom_dialog);
        view.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("share_link", url));
                Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                activity.startActivity(Intent.createChooser(intent, "分享到"));
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = windowManager.getDefaultDisplay().getWidth();
        window.setAttributes(lp);
    }

    /**
     * 评价供应方（中标人 / 团购发布人）。empty1、empty2 调用处都传 ""。
     */
    public static void bidTip(Activity activity, String url, String empty1, String aimId, String messageType,
                              String empty2, String sessionid, String userId) {
        rateDialog(activity, "评价供应商", url, aimId, messageType, sessionid, userId);
    }

    /**
     * 评价采购方（招标人 / 团购参与人）。empty 调用处传 ""。
     */
    public static void rentTip(Activity activity, String url, String aimId, String messageType, String empty,
                               String sessionid, String userId) {
        rateDialog(activity, "评价采购商", url, aimId, messageType, sessionid, userId);
    }

    /**
     * 评价框：0-5 星加评语，提交到 url；成功后提示并关闭当前页面。
     */
    private static void rateDialog(final Activity activity, String title, final String url, final String aimId,
                                   final String messageType, final String sessionid, final String userId) {
        View view = LayoutInflater.from(activity).inflate(R.layout.rate_dialog, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        final EditText content = (EditText) view.findViewById(R.id.content);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int score = (int) ratingBar.getRating();
                dialog.dismiss();
                JsonObject jo = new JsonObject();
                jo.addProperty("aim_id", aimId);
                jo.addProperty("message_type", messageType);
                jo.addProperty("score", String.valueOf(score));
                jo.addProperty("content", content.getText().toString().trim());
                jo.addProperty("sessionid", sessionid);
                jo.addProperty("user_id", userId);
                request(activity, url, jo, true, new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            JSONObject res = new JSONObject(rawRes);
                            if ("1".equals(res.optString("status"))) {
                                Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
                                activity.finish();
                            } else {
                                String desc = res.optString("desc");
                                Toast.makeText(activity, TextUtils.isEmpty(desc) ? "评价失败" : desc, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                        Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    private static void request(Activity activity, String url, JsonObject jo, boolean isNeedShowDialog,
                                NetWorkTask.OnTaskDoneCallBack callBack) {
        HttpHelper.getIndtence(activity).doHttpRequest(
                new ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>>(),
                new SafeNetWorkTask(0, "", url, jo.toString(), callBack), isNeedShowDialog);
    }
}
