package com.lorvatia.dadijianzhu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.BaseFragment;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.MessageNum;
import com.lorvatia.dadijianzhu.notifyactivity.NotifyActivity;

/**
 * Messages tab: one row per message category with its unread count; a row opens NotifyActivity
 * for that category. The counts reload on every resume.
 */
public class NotifyFragment extends BaseFragment implements View.OnClickListener {
    private final int[] rowIds = {R.id.dingbiao, R.id.zhongbiao, R.id.qibiao, R.id.tuibao, R.id.daipingjia, R.id.xitong, R.id.jiaona};
    private final int[] numIds = {R.id.dingbiao_num, R.id.zhongbiao_num, R.id.qibiao_num, R.id.tuibao_num, R.id.daipingjia_num, R.id.xitong_num, R.id.jiaona_num};
    private final String[] titles = {"定标通知", "中标通知", "弃标通知", "退保通知", "待评价", "系统通知", "缴纳保证金"};
    // action_type of each category; "6" (system) is the one NotifyActivity tests for
    private final String[] actionTypes = {"1", "2", "3", "4", "5", "6", "7"};
    private TextView[] nums = new TextView[7];
    MainActivity activity;
    App app;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        app = (App) activity.getApplication();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_notify;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        for (int i = 0; i < rowIds.length; i++) {
            view.findViewById(rowIds[i]).setOnClickListener(this);
            nums[i] = (TextView) view.findViewById(numIds[i]);
        }
    }

    private void getNotifyNum() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.messageUser_getMyNoReadNumsBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MessageNum res = new Gson().fromJson(rawRes, MessageNum.class);
                    if (res.getStatus().equals("1")) {
                        MessageNum.InfosBean infos = res.getInfos();
                        String[] counts = {infos.getDingbiao_nums(), infos.getZhongbiao_nums(), infos.getQibiao_nums(), infos.getTuibao_nums(),
                                infos.getDaipingjia_nums(), infos.getXitong_nums(), infos.getJiaona_nums()};
                        for (int i = 0; i < counts.length; i++) {
                            if (counts[i] == null || counts[i].equals("0")) {
                                nums[i].setVisibility(View.GONE);
                            } else {
                                nums[i].setVisibility(View.VISIBLE);
                                nums[i].setText(counts[i]);
                            }
                        }
                        activity.setTotalNum(infos.getTotal_nums());
                    } else {
                        activity.showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), false);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < rowIds.length; i++) {
            if (v.getId() == rowIds[i]) {
                Intent intent = new Intent(activity, NotifyActivity.class);
                intent.putExtra("action_type", actionTypes[i]);
                intent.putExtra("titleStr", titles[i]);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getNotifyNum();
    }
}
