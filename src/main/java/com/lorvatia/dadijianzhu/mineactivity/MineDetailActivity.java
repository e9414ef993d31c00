/*
 * Shows and edits the signed-in user's profile. On creation it fetches the profile and fills the
 * avatar, name, phone, email and the two certification labels, and it keeps the ID card image
 * URLs, avatar URL and raw company status in fields. Tapping the avatar opens a picker dialog; the
 * chosen album or camera image is uploaded, and the returned URL replaces avaterUrl and the shown
 * picture. The title bar's right button posts avaterUrl and the edited name. An OK result from the
 * email or either certification screen reloads the whole profile, so the labels show what changed
 * there.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.base.UseCameraActivity;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.customimageview.CircleImageView;
import com.common.until.ImageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.ChangeEmailActivity;
import com.lorvatia.dadijianzhu.activity.ChangePswActivity;
import com.lorvatia.dadijianzhu.activity.CompanyQualificationActivity;
import com.lorvatia.dadijianzhu.activity.PersonalcerQualificationActivity;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.Personal;
import com.lorvatia.dadijianzhu.entity.UploadData;

public class MineDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout head;
    private CircleImageView headImg;
    private ImageView arrow;
    private EditText name;
    private TextView phone;
    private TextView email;
    private TextView bind;
    private RelativeLayout changepsw;
    private RelativeLayout personCertification;
    private TextView personCertificationText;
    private RelativeLayout companyCertification;
    private TextView companyCertificationText;

    /**
     * Request codes for startActivityForResult. Each value is distinct so that onActivityResult
     * can route a result back to the screen that produced it.
     */
    private final int GET_PHOTO_BY_CAMERA = 0;
    private final int GET_PHOTO_BY_ALBUM = 1;
    private final int PERSONAL_CERTIFIACTION = 2;
    private final int COMPANY_CERTIFIACTION = 3;
    private final int CHANGE_EMAIL = 4;

    /**
     * Set afresh by each selectPic call. The cancel, album and camera cases in onClick act on
     * whichever dialog was created most recently.
     */
    private ImageView cancelIv;
    private TextView album;
    private TextView camera;
    private Dialog dialog;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View back = inflater.inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) inflater.inflate(R.layout.title_c_textview, null);
        title.setText("个人详情");
        titleBar.setCenterView(title);
        TextView right = (TextView) inflater.inflate(R.layout.title_rl_textview, null);
        right.setText("提交");
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The qualified super call reaches the parent's back handling from inside the
                // anonymous listener, where plain super would refer to the listener.
                MineDetailActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // The right-hand "提交" view is the only trigger for sending the edited profile.
                summit();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    /**
     * Posts the session, the user id, the current avaterUrl and the name text. avaterUrl is null
     * until a profile load or an upload succeeds, and Gson then writes it as JSON null. A new
     * avatar is saved on the server only through this call, so an upload alone does not change the
     * stored profile.
     */
    private void summit() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("user_avatar", avaterUrl);

        jo.addProperty("user_name", name.getText().toString());
        this.doHttpRequest(new SafeNetWorkTask(0, "", Http.appUser_updateInfosBypt,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    // MsgCode exposes status as a number, while initData compares Personal's
                    // status with the string "1".
                    if (res.getStatus() == 1) {
                        // The name is read again when the reply arrives, so app.user gets the
                        // field's text at that moment. Only the name is copied into app.user; the
                        // avatar is not.
                        app.user.setUser_name(name.getText().toString());
                        showToast("提交成功");
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("提交失败");
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                showToast("联网失败");
            }
        }), true);

    }

    @Override
    protected void initView(RelativeLayout mContentView) {

        // The layout must be set and the views bound before initData runs, because its callback
        // writes into those views.
        setMyContentView(R.layout.activity_mine_detail);
        initViews();
        initData();

    }

    private void initData() {

        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        this.doHttpRequest(new SafeNetWorkTask(0, "", Http.appUser_getOwnerInfosBypt,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Personal res = new Gson().fromJson(rawRes, Personal.class);
                    // A null status, a null infos object, or a malformed body throws here or
                    // inside handlData. The exception is caught and reported with a toast, and the
                    // screen keeps whatever it showed before.
                    if (res.getStatus().equals("1")) {

                        handlData(res);

                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("加载失败");
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                showToast("联网失败");
            }
        }), true);
    }

    /**
     * Filled by handlData. faceUrl and inverseUrl are passed to the personal certification screen,
     * and comStatus keeps the raw server code rather than its label.
     */
    String faceUrl = "";// 身份证正面
    String inverseUrl = "";// 身份证背面
    String avaterUrl;
    String comStatus;

    /**
     * Statements run in order. A null status is shown as "未认证", so faceUrl, inverseUrl,
     * avaterUrl and comStatus are still kept.
     */
    private void handlData(Personal res) {
        Glide.with(this).load(res.getInfos().getUser_avatar())
                .placeholder(R.color.gray)
                .error(R.color.gray).dontAnimate().into(headImg);
        name.setText(res.getInfos().getUser_name());
        phone.setText(res.getInfos().getUser_phone());
        email.setText(res.getInfos().getEmail());
        // A null or empty email shows the "绑定邮箱" prompt, and any other value shows "换绑".
        if (TextUtils.isEmpty(res.getInfos().getEmail())) bind.setText("绑定邮箱");
        else bind.setText("换绑");
        personCertificationText.setText(getStatus(res.getInfos().getPerson_status()));
        // The colour follows the label. Only code "2" maps to "已认证" and gets title_bg. For
        // example, "1" gives "审核中" and takes little_black.
        if (getStatus(res.getInfos().getPerson_status()).equals("已认证"))
            personCertificationText.setTextColor(getResources().getColor(R.color.title_bg));
        else
            personCertificationText.setTextColor(getResources().getColor(R.color.little_black));
        companyCertificationText.setText(getStatus(res.getInfos().getCompany_status()));
        if (getStatus(res.getInfos().getCompany_status()).equals("已认证"))
            companyCertificationText.setTextColor(getResources().getColor(R.color.title_bg));
        else
            companyCertificationText.setTextColor(getResources().getColor(R.color.little_black));
        faceUrl = res.getInfos().getIdentity_card_cover();
        inverseUrl = res.getInfos().getIdentity_card_rever_cover();
        avaterUrl = res.getInfos().getUser_avatar();
        comStatus = res.getInfos().getCompany_status();
    }


    /**
     * Binds the layout views. Only the head, bind, changepsw and the two certification rows get
     * this activity as their listener here; the dialog's buttons get it in selectPic.
     */
    private void initViews() {
        head = (RelativeLayout) findViewById(R.id.head);
        head.setOnClickListener(this);
        headImg = (CircleImageView) findViewById(R.id.head_img);
        arrow = (ImageView) findViewById(R.id.arrow);
        name = (EditText) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        email = (TextView) findViewById(R.id.email);
        bind = (TextView) findViewById(R.id.bind);
        bind.setOnClickListener(this);
        changepsw = (RelativeLayout) findViewById(R.id.changepsw);
        changepsw.setOnClickListener(this);
        personCertification = (RelativeLayout) findViewById(R.id.person_certification);
        personCertification.setOnClickListener(this);
        personCertificationText = (TextView) findViewById(R.id.person_certification_text);
        companyCertification = (RelativeLayout) findViewById(R.id.company_certification);
        companyCertification.setOnClickListener(this);
        companyCertificationText = (TextView) findViewById(R.id.company_certification_text);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the screen rows and the picker dialog. The cancel_iv, album and
        // camera ids exist only in the dialog view that selectPic inflates.
        switch (v.getId()) {
            case R.id.head:
                selectPic();
                break;
            case R.id.bind:
                Intent intent = new Intent(this, ChangeEmailActivity.class);
                // Started for a result so that an OK return reloads the profile and updates the
                // email and bind labels.
                startActivityForResult(intent, CHANGE_EMAIL);
                break;
            case R.id.changepsw:
                Intent intent1 = new Intent(this, ChangePswActivity.class);
                startActivity(intent1);
                break;
            case R.id.person_certification:// 个人认证
                Intent personal_intent = new Intent(this, PersonalcerQualificationActivity.class);
                // "type" carries the displayed label, such as "已认证", while "comType" carries the
                // raw company code, such as "2".
                personal_intent.putExtra("type", personCertificationText.getText().toString());
                personal_intent.putExtra("faceUrl", faceUrl);
                personal_intent.putExtra("inverseUrl", inverseUrl);
                personal_intent.putExtra("comType", comStatus);
                startActivityForResult(personal_intent, PERSONAL_CERTIFIACTION);
                break;
            case R.id.company_certification:// 企业认证
                Intent intent3 = new Intent(this, CompanyQualificationActivity.class);
                startActivityForResult(intent3, COMPANY_CERTIFIACTION);

                break;
            case R.id.cancel_iv:
                dialog.dismiss();
                break;
            case R.id.album:
                Intent albumintent;
                // Below API 19 the album opens through ACTION_GET_CONTENT filtered to images. From
                // API 19 on, ACTION_PICK targets the external images collection.
                if (Build.VERSION.SDK_INT < 19) {
                    albumintent = new Intent(Intent.ACTION_GET_CONTENT);
                    albumintent.setType("image/*");
                } else {
                    albumintent = new Intent(Intent.ACTION_PICK, null);
                    albumintent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                }
                startActivityForResult(albumintent, GET_PHOTO_BY_ALBUM);
                dialog.dismiss();
                break;
            case R.id.camera:
                dialog.dismiss();
                Intent intent2 = new Intent(this, UseCameraActivity.class);
                startActivityForResult(intent2, GET_PHOTO_BY_CAMERA);
                break;
        }
    }

    private void selectPic() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.select_pic_type, null);
        cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(this);
        album = (TextView) view.findViewById(R.id.album);
        album.setOnClickListener(this);
        camera = (TextView) view.findViewById(R.id.camera);
        camera.setOnClickListener(this);
        // A new dialog and new button views are built on every tap of the avatar row.
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // Touching outside does not close the picker, so it closes through its cancel, album or
        // camera buttons.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped, and in that case the superclass is not called
        // either.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_PHOTO_BY_CAMERA:
                    if (data != null) {
                        // The camera screen returns a file path under the "image_path" extra,
                        // which is uploaded as is.
                        String path = data.getStringExtra("image_path");
                        sendImgToServer(path);
                    }

                    break;
                case GET_PHOTO_BY_ALBUM:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The album returns a content Uri, which ImageUtils.getPath turns into a
                        // file path before the upload.
                        sendImgToServer(ImageUtils.getPath(this, uri));
                    }

                    break;
                // All three screens are handled the same way: the whole profile is fetched again
                // so that labels, email and stored URLs match the server.
                case PERSONAL_CERTIFIACTION:
                    initData();
                    break;
                case COMPANY_CERTIFIACTION:
                    initData();
                    break;
                case CHANGE_EMAIL:
                    initData();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uploads the file under the form field "file1" with task id 1. On status 1, the result map's
     * message becomes avaterUrl and is loaded into the avatar view, and it is sent to the profile
     * on the next submit. Any other status, a parse error or a network failure shows a toast and
     * leaves avaterUrl unchanged.
     */
    private void sendImgToServer(String path) {
        doHttpUploadFile(
                new NetWorkTask(1, "", Http.file_upload, new String[]{"file1"}, new String[]{path},
                        new NetWorkTask.OnTaskDoneCallBack() {
                            @Override
                            public void onTaskDoneSucess(String rawRes, int taskId,
                                                         String taskTag) {
                                try {
                                UploadData uploadData = new Gson().fromJson(rawRes, UploadData.class);
                                // Gson returns null for an empty body, so the null check turns
                                // that case into the failure toast rather than an exception.
                                if (uploadData != null && uploadData.getStatus() == 1) {
                                    avaterUrl = uploadData.getResultMap().getMessage();

                                    Glide.with(MineDetailActivity.this).load(avaterUrl)
                                            .error(R.mipmap.home_recruit).into(headImg);

                                } else {
                                    showToast("上传失败");
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast("上传失败");
                                }

                            }

                            @Override
                            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                                showToast("联网失败");
                            }
                        }));
    }

    /**
     * Maps the server code to a label: "0" not certified, "1" under review, "2" certified, "3"
     * rejected. Any other value, null included, falls back to "未认证".
     */
    private String getStatus(String status) {
        String type = "未认证";
        if ("0".equals(status)) {
            type = "未认证";
        } else if ("1".equals(status)) {
            type = "审核中";
        } else if ("2".equals(status)) {
            type = "已认证";
        } else if ("3".equals(status)) {
            type = "已拒绝";
        }
        return type;
    }

}
