/*
 * Lets the user view and submit photos of both sides of an identity card for personal
 * verification. The launching intent supplies a status string and two stored image URLs, and
 * handlerUi uses the status to unlock or lock the two card images and to show or hide the status
 * label and submit button. Tapping a card records it in imageview and opens a picker dialog. The
 * album or camera result returns through onActivityResult and is uploaded by sendImgToServer,
 * which stores the returned URL in faceUrl or inverseUrl. Submitting checks that both URLs are
 * set, posts them with the session and user id, and on success returns RESULT_OK and may open the
 * company qualification screen.
 */
package com.lorvatia.dadijianzhu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.base.UseCameraActivity;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.until.ImageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.MsgCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人实名认证
 */

public class PersonalcerQualificationActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Status text from the intent; handlerUi compares it with four literal states and also shows
     * it in the status label.
     */
    String type;
    /**
     * Front and back URLs returned by uploads made on this screen; isEmpty checks only these, and
     * summit sends only these, not faceurl or inverseurl.
     */
    String faceUrl;
    String inverseUrl;
    private ImageView cardFace;
    private ImageView cardInverse;
    private Button summit;

    /**
     * Request codes for startActivityForResult, so onActivityResult can tell a camera result (0)
     * from an album pick (1).
     */
    private final int GET_PHOTO_BY_CAMERA = 0;
    private final int GET_PHOTO_BY_ALBUM = 1;

    protected void initTitle(CustomTitleBar titleBar) {
        View back =  LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("个人实名认证");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }
            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_personalcer_qualification);
        Intent intent = getIntent();
        if(intent != null){
            type = intent.getStringExtra("type");
            faceurl = intent.getStringExtra("faceUrl");
            inverseurl = intent.getStringExtra("inverseUrl");
        }
        // initViews has to run first, because handlerUi writes to the views it looks up.
        initViews();
        handlerUi();
    }

    /**
     * URLs from the intent, used only to display the stored card images in handlerUi.
     */
    String faceurl;
    String inverseurl;
    private TextView title;
    private TextView status;

    /**
     * 未认证 and 已拒绝 leave both cards tappable for upload; 审核中 and 已认证 lock them and hide the submit
     * button; 已拒绝 also hides the status label. Any other value keeps whatever the layout sets.
     * Both images then load from the intent URLs and show card_bg while loading or on error.
     */
    private void handlerUi() {
        status.setText(type);
        if(type.equals("未认证")){
            cardFace.setEnabled(true);
            cardInverse.setEnabled(true);
            title.setText("请上传身份证正反面认证!");
        }else if(type.equals("审核中")){
            cardFace.setEnabled(false);
            cardInverse.setEnabled(false);
            title.setText("个人实名认证正在审核,请耐心等候!");
            summit.setVisibility(View.GONE);
        }else if(type.equals("已拒绝")){
            cardFace.setEnabled(true);
            cardInverse.setEnabled(true);
            title.setText("请上传身份证正反面认证!");
            status.setVisibility(View.GONE);
        }else if(type.equals("已认证")){
            cardFace.setEnabled(false);
            cardInverse.setEnabled(false);
            title.setText("");
            summit.setVisibility(View.GONE);
        }
        Glide.with(this)
                .load(faceurl)
                .placeholder(R.mipmap.card_bg)
                .error(R.mipmap.card_bg)
                .dontAnimate()
                .into(cardFace);
        Glide.with(this)
                .load(inverseurl)
                .placeholder(R.mipmap.card_bg)
                .error(R.mipmap.card_bg)
                .dontAnimate()
                .into(cardInverse);
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.title);
        status = (TextView) findViewById(R.id.status);

        cardFace = (ImageView) findViewById(R.id.card_face);
        cardFace.setOnClickListener(this);
        cardInverse = (ImageView) findViewById(R.id.card_inverse);
        cardInverse.setOnClickListener(this);
        summit = (Button) findViewById(R.id.summit);
        summit.setOnClickListener(this);
    }

    private Dialog dialog;
    private ImageView cancelIv;
    private TextView album;
    private TextView camera;

    /**
     * Builds a new dialog on each card tap. Its cancel, album and camera views are handled by this
     * activity's onClick, and touching outside does not close it, so the user must pick a source
     * or tap cancel.
     */
    private void selectPic() {
        View view = LayoutInflater.from(PersonalcerQualificationActivity.this).inflate(R.layout.select_pic_type, null);
        cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(this);
        album = (TextView) view.findViewById(R.id.album);
        album.setOnClickListener(this);
        camera = (TextView) view.findViewById(R.id.camera);
        camera.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // A cancelled or failed pick is ignored, so the card image and both URLs stay as they
        // were.
        if(Activity.RESULT_OK == resultCode){
            switch(requestCode){
                case GET_PHOTO_BY_CAMERA:
                    if(data!= null){
                        // UseCameraActivity returns a file path in the image_path extra.
                        String path = data.getStringExtra("image_path");
                        sendImgToServer(path);
                    }
                    break;
                case GET_PHOTO_BY_ALBUM:
                    if(data != null){
                        Uri uri=data.getData();
                        // The album returns a content URI, and ImageUtils.getPath converts it to a
                        // file path for the upload.
                        sendImgToServer(ImageUtils.getPath(this,uri));
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传选择的图片
     *
     * @param path
     */
    private void sendImgToServer(String path) {
        final ImageView target = imageview;
        // Uploads the file as multipart field file1 to Http.file_upload with task id 1.
        doHttpUploadFile(
                new NetWorkTask(1, "", Http.file_upload, new String[]{"file1"}, new String[]{path},
                        new NetWorkTask.OnTaskDoneCallBack() {
                            @Override
                            public void onTaskDoneSucess(String rawRes, int taskId, String tag) {
                                try {
                                    JSONObject jo = new JSONObject(rawRes);
                                    // A status of 1 means the upload succeeded, and
                                    // resultMap.message holds the URL of the uploaded image.
                                    if (jo.getInt("status") == 1) {
                                        JSONObject resultMap = jo.getJSONObject("resultMap");
                                        avaterUrl = resultMap.getString("message");
                                        // The tapped card previews the uploaded image from its
                                        // URL, showing the launcher icon while loading or on
                                        // error.
                                        Glide.with(PersonalcerQualificationActivity.this)
                                                .load(avaterUrl)
                                                .placeholder(R.mipmap.ic_launcher)
                                                .error(R.mipmap.ic_launcher)
                                                .dontAnimate()
                                                .into(target);
                                        // The card is taken when the upload starts, so the URL
                                        // goes to the card this photo was picked for.
                                        if(target.getId() == R.id.card_face){
                                            faceUrl = avaterUrl;
                                        }else {
                                            inverseUrl = avaterUrl;
                                        }
                                    } else {
                                        // On any other status that card's URL keeps its previous
                                        // value.
                                        showToast("上传失败");
                                    }

                                } catch (JSONException e) {
                                    // A response that cannot be parsed as JSON only prints the
                                    // stack trace and shows no toast.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onTaskDoneFail(String rawRes, int taskId, String ex) {
                                showToast("联网失败");
                            }
                        }));
    }

    /**
     * Most recent upload URL, which is then copied into faceUrl or inverseUrl.
     */
    String avaterUrl;


    /**
     * Card that the next picked photo belongs to. It is set when a card is tapped, before the
     * dialog opens, and read when the upload starts.
     */
    ImageView imageview;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.summit:
                isEmpty();
                break;
            case R.id.card_face:
                imageview = cardFace;
                selectPic();
                break;
            case R.id.card_inverse:
                imageview = cardInverse;
                selectPic();
                break;
            case R.id.cancel_iv:
                dialog.dismiss();
                break;
            case R.id.album:
                Intent albumintent = null;
                // Below API 19 the generic GET_CONTENT chooser is used; from 19 on, ACTION_PICK on
                // the external image store opens the gallery directly.
                if (Build.VERSION.SDK_INT < 19) {
                    albumintent = new Intent(Intent.ACTION_GET_CONTENT);
                    albumintent.setType("image/*");
                } else {
                    albumintent = new Intent(Intent.ACTION_PICK, null);
                    albumintent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                }
                startActivityForResult(albumintent, GET_PHOTO_BY_ALBUM);
                dialog.dismiss();
                break;
            case R.id.camera:
                dialog.dismiss();
                Intent intent = new Intent(PersonalcerQualificationActivity.this, UseCameraActivity.class);
                startActivityForResult(intent, GET_PHOTO_BY_CAMERA);
                break;
        }
    }

    /**
     * Checks the front first. With neither side uploaded, only the toast about the missing front
     * appears, and the request is sent only when both URLs are non-empty.
     */
    private void isEmpty() {
        if(TextUtils.isEmpty(faceUrl)){
            showToast("身份证正面照还没上传");
        }else if(TextUtils.isEmpty(inverseUrl)){
            showToast("身份证反面照还没上传");
        }else {
            summit();
        }
    }

    private void summit() {
        // The body carries both uploaded URLs plus sessionid and user_id taken from app.user.
        JsonObject jo = new JsonObject();
        jo.addProperty("identity_card_cover",faceUrl);
        jo.addProperty("identity_card_rever_cover",inverseUrl);
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.appUser_summitGeRenCertification,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String tag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    // Only status 1 gives feedback; any other status, a parse error or the empty
                    // fail callback leaves the user on this screen with no message.
                    if(res.getStatus() == 1){
                        showToast("已提交审核，耐心等待");
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        // comType comes from the launching intent, and for 0 or 3 the company
                        // qualification screen opens next. finish() only marks this activity to
                        // close, so the launch still goes through.
                        final String comStatus = getIntent().getStringExtra("comType");
                        if("0".equals(comStatus) || "3".equals(comStatus)){
                            startActivity(new Intent(PersonalcerQualificationActivity.this,CompanyQualificationActivity.class));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String ex) {

            }
        }),true);
    }

    @Override
    protected void onDestroy() {
        // Drops the card reference when the activity is destroyed.
        imageview = null;
        super.onDestroy();
    }
}
