/*
 * Collects a cardholder name, bank card number, card type and ID number, checks them, and posts
 * them with the user's session to the add-bank-card endpoint. The submit button calls Guohu, which
 * runs the checks in a fixed order and calls startToSummit only when all of them pass.
 * startToSummit builds the JSON body and sends it through doHttpRequest. A reply with status 1
 * finishes the activity with RESULT_OK; any other status shows the server's description in a
 * dialog.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.MsgCode;

public class AddBankCardActivity extends BaseActivity {
    private EditText cardholder;  //姓名-持卡人
    private EditText bankCardNum;    //银行卡号
    private EditText bankCardType;  // 卡种类
    private EditText carded;  //身份证
    private Button summit; //提交

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Inflating with a null parent means the layout params of title_back's root are not
        // applied; the title bar positions the view.
        View back= LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back,null);
        titleBar.setLeftView(back);
        View text=LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview,null);
        TextView title= (TextView) text;
        title.setText("添加银行卡");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The qualified super call goes straight to the inherited onBackPressed, so an
                // override of onBackPressed in this class would not run here.
                AddBankCardActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // initViews looks up ids from activity_add_bank_card, so it has to run after this content
        // is set.
        setMyContentView(R.layout.activity_add_bank_card);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        cardholder=(EditText)findViewById(R.id.cardholder);
        bankCardNum=(EditText)findViewById(R.id.bank_card_num);
        bankCardType =(EditText)findViewById(R.id.bank_card_type);
        carded=(EditText) findViewById(R.id.carded);
        summit =(Button)findViewById(R.id.summit);
        summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Guohu ();
            }
        });
    }

    /**
     * 校验输入，全部通过后提交
     */
    private void Guohu (){
        // Only the first failing check is reported. For example, an empty name with a 10-character
        // card number shows just the cardholder toast. TextUtils.isEmpty does not trim, so a field
        // holding only spaces passes its empty check.
        if (TextUtils.isEmpty(cardholder.getText().toString())){
            showToast("持卡人不能为空");
        }else if (TextUtils.isEmpty(bankCardNum.getText().toString())){
            showToast("银行卡号不能为空");
        }else if (bankCardNum.getText().toString().length()<15){    //银行卡号不少于15位
            showToast("银行卡号不能小于15位");
        }else if (TextUtils.isEmpty(bankCardType.getText().toString())){
            showToast("银行卡类型不能为空");
        }else if (TextUtils.isEmpty(carded.getText().toString())){
            showToast("身份证不能为空");
        }else {
            startToSummit();
        }

    }

    private void startToSummit() {
        // Every value is sent exactly as typed, untrimmed, alongside sessionid and user_id from
        // the logged-in user.
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("card_type_desc", bankCardType.getText().toString());
        jo.addProperty("identity_card", carded.getText().toString());
        jo.addProperty("owner_card_name", cardholder.getText().toString());
        jo.addProperty("owner_card_num", bankCardNum.getText().toString());
        // Task id 0 and an empty tag are passed; the callback does not read them.
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", Http.bankCard_addBankCardBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    MsgCode res = gson.fromJson(rawRes, MsgCode.class);
                    // Only status 1 counts as success. Any other status leaves the form filled so
                    // the user can edit it and resubmit.
                    if (res.getStatus() == 1) {
                        Intent intent=new Intent();
                        // The returned Intent is empty but non-null, so a caller that checks data
                        // != null still sees the result.
                        setResult(RESULT_OK,intent);
                        finish();
                    } else
                        showTipDialog(res.getDesc(), -1);

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("提交失败，请重试");
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        });
        doHttpRequest(task, true);
    }

}
