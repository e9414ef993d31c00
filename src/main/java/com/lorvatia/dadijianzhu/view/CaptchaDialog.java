/*
 * Shows an image captcha prompt for a phone number and checks the typed code with the server
 * before notifying an OnSuccessListener. Callers configure it through the chainable setPhone,
 * setType and setOnSuccessListener, then call show. show inflates the layout into the dialog
 * window, wires the cancel, refresh and send buttons, and fetches the first image. getCaptcha
 * posts type and phone and hands a status-1 reply to showCaptcha, which decodes its base64 field
 * into the ImageView. send posts the typed code and, on rejection, shows the server message and
 * fetches a new image.
 */
package com.lorvatia.dadijianzhu.view;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.base.HttpRequestActivity;
import com.common.net.NetWorkTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.MsgCode;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaDialog {
    private HttpRequestActivity activity;
    private EditText etInput;
    private ImageView imgCaptcha;
    private AlertDialog dialog;
    /**
     * Both requests send phone and type, with type as text, e.g. 2 becomes "2". type stays 0 if
     * setType is never called.
     */
    private String phone;
    private int type;
    private OnSuccessListener onSuccessListener;
    /**
     * Kept so the previous image can be recycled when a new one arrives.
     */
    private Bitmap captchaBitmap;

    public CaptchaDialog(HttpRequestActivity activity) {
        this.activity = activity;
        // Created with no content; show supplies the layout every time it runs.
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
    }

    public CaptchaDialog setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CaptchaDialog setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * The layout is set on the window after dialog.show(), because AlertDialog fills its window
     * when first shown and would otherwise replace this content.
     */
    public void show() {
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(R.layout.captcha_dialog);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText open the soft keyboard inside an
        // AlertDialog, and the input mode keeps the keyboard shown.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        etInput = (EditText) dialogWindow.findViewById(R.id.et_input);
        imgCaptcha = (ImageView) dialogWindow.findViewById(R.id.img_captcha);

        dialogWindow.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogWindow.findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCaptcha();
            }
        });
        dialogWindow.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
        // Each call to show fetches a fresh image.
        getCaptcha();
    }

    private void getCaptcha() {
        JsonObject jo = new JsonObject();
        jo.addProperty("type", type + "");
        jo.addProperty("user_login_name", phone);
        String url = "http://203.0.113.10:8080/ddzs/login_getcareateVerify.action";
        SafeNetWorkTask mTask = new SafeNetWorkTask(0, "", url, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {

                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId,
                                                 String taskTag) {
                        // Parse failures are only printed, so the previous image stays on screen.
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            if (res.getStatus() == 1) {
                                showCaptcha(rawRes);
                            } else {
                                Toast.makeText(activity, res.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure leaves the image unchanged and shows no message.
                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId,
                                               String taskTag) {
                    }
                });
        activity.doHttpRequest(mTask, false);
    }


    /**
     * Reads the field at click time, so an empty entry is still sent to the server.
     */
    private void send() {
        String code = etInput.getText().toString();
        JsonObject jo = new JsonObject();
        jo.addProperty("type", type + "");
        jo.addProperty("user_login_name", phone);
        jo.addProperty("code", code);
        String url = "http://203.0.113.10:8080/ddzs/login_validatePhotoYZM.action";
        SafeNetWorkTask mTask = new SafeNetWorkTask(0, "", url, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {

                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId,
                                                 String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            if (res.getStatus() == 1) {
                                // Dismissal happens only when a listener is set, so without one an
                                // accepted code leaves the dialog open.
                                if (onSuccessListener != null) {
                                    onSuccessListener.onSuccess();
                                    dialog.dismiss();
                                }
                            } else {
                                Toast.makeText(activity, res.getDesc(), Toast.LENGTH_SHORT).show();
                                // A rejected code fetches a new image so the user retries against
                                // a fresh one.
                                getCaptcha();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId,
                                               String taskTag) {
                        Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
        activity.doHttpRequest(mTask, false);
    }

    private void showCaptcha(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String base64 = jsonObject.optString("base64");
            // Recycles the old bitmap before the new one replaces it, so its pixel memory is
            // released at once.
            if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
                captchaBitmap.recycle();
            }
            captchaBitmap = getBitmap(base64);
            imgCaptcha.setImageBitmap(captchaBitmap);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 由base64转成图片
     **/
    public static Bitmap getBitmap(String imgBase64Str) {
        // Returns null when the text is not valid base64, because the exception is caught, or when
        // the bytes do not decode as an image.
        Bitmap bitmap = null;
        try {
            byte[] buffer = Base64.decode(imgBase64Str, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public interface OnSuccessListener {
        void onSuccess();
    }

    /**
     * Returns this so it can be chained with setPhone and setType before show.
     */
    public CaptchaDialog setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
        return this;
    }
}
