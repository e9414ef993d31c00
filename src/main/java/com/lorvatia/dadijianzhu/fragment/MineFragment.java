/*
 * Builds the "mine" tab: a profile card with avatar, name, integrity score and phone, plus a
 * nine-item grid of shortcuts to the user's own pages. initData posts the session fields and
 * handlData fills the card; it runs from onActivityCreated, on every onResume and after
 * MineDetailActivity returns OK. A grid tap and a tap on the card or avatar go to LoginActivity
 * when no password is stored, and otherwise open the chosen page. selectPic shows a dialog whose
 * album and camera choices return through onActivityResult, which loads the picked image into the
 * avatar view. All views and the grid adapter are created in initView, which must run before the
 * grid data is set.
 */
package com.lorvatia.dadijianzhu.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.base.UseCameraActivity;
import com.common.net.NetWorkTask;
import com.common.ui.cannotscroll.GridViewCannotScroll;
import com.common.ui.customimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.BaseFragment;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.Personal;
import com.lorvatia.dadijianzhu.entity.TypeEntity;
import com.lorvatia.dadijianzhu.mineactivity.AllBidActivity;
import com.lorvatia.dadijianzhu.mineactivity.AllTenderActivity;
import com.lorvatia.dadijianzhu.mineactivity.InviteActivity;
import com.lorvatia.dadijianzhu.mineactivity.MineCollectActivity;
import com.lorvatia.dadijianzhu.mineactivity.MineCurriculumActivity;
import com.lorvatia.dadijianzhu.mineactivity.MineDetailActivity;
import com.lorvatia.dadijianzhu.mineactivity.MineGoodsActivity;
import com.lorvatia.dadijianzhu.mineactivity.MineGroupActivity;
import com.lorvatia.dadijianzhu.mineactivity.MineRecruitActivity;
import com.lorvatia.dadijianzhu.mineactivity.PurseActivity;
import com.lorvatia.dadijianzhu.mineactivity.SettingActivity;

import java.util.ArrayList;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult; each must be distinct for its branch to be
     * chosen.
     */
    private final int GET_PHOTO_BY_CAMERA = 0;
    private final int GET_PHOTO_BY_ALBUM = 1;
    private final int CHANGE_PERSONAL = 2;

    MainActivity activity;
    private ImageView set;
    private RelativeLayout top;
    private CircleImageView head;
    private ImageView arrow;
    private TextView name;
    private TextView score;
    private TextView phone;
    private GridViewCannotScroll mineTypeGv;
    private Dialog dialog;
    private ImageView cancelIv;
    private TextView album;
    private TextView camera;
    private ListAdapter adapter;
    App app;

    /**
     * Filled by handlData and passed to SettingActivity; it is still "" if settings are opened
     * before the first profile response arrives.
     */
    String phoneNum = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        app = (App) activity.getApplication();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView creates adapter, which initGridViewData fills, so this order is required.
        initView(getView());
        initGridViewData();
        initData();
    }

    /**
     * Posts sessionid and user_id; status "1" hands the parsed Personal to handlData, other
     * statuses show desc, and parse errors are only printed.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.appUser_getOwnerInfosBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Personal res = new Gson().fromJson(rawRes, Personal.class);
                    if (res.getStatus().equals("1")) {
                        handlData(res);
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
        }), true);
    }

    private void handlData(Personal res) {
        // The little_gray colour is shown while loading and on failure; dontAnimate switches off
        // Glide's default transition into the avatar view.
        Glide.with(activity).load(res.getInfos().getUser_avatar())
                .placeholder(R.color.little_gray)
                .error(R.color.little_gray)
                .dontAnimate().into(head);
        name.setText(res.getInfos().getUser_name());
        // The score is shown after a fixed Chinese label, for example "诚信分: 80".
        score.setText("诚信分: " + res.getInfos().getUser_score());
        phoneNum = res.getInfos().getUser_phone();
        phone.setText(res.getInfos().getUser_phone());
    }

    private void initView(View view) {
        set = (ImageView) view.findViewById(R.id.set);
        set.setOnClickListener(this);
        top = (RelativeLayout) view.findViewById(R.id.top);
        top.setOnClickListener(this);
        head = (CircleImageView) view.findViewById(R.id.head);
        head.setOnClickListener(this);
        arrow = (ImageView) view.findViewById(R.id.arrow);
        name = (TextView) view.findViewById(R.id.name);
        score = (TextView) view.findViewById(R.id.score);
        phone = (TextView) view.findViewById(R.id.phone);
        mineTypeGv = (GridViewCannotScroll) view.findViewById(R.id.mine_type_gv);
        adapter = new ListAdapter();
        mineTypeGv.setAdapter(adapter);
        mineTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty stored password is treated as signed out; otherwise the entry's Class
                // is started, so position 5 opens PurseActivity.
                if (TextUtils.isEmpty(Data.getPassword(activity))) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, adapter.getData().get(position).getActivity()));
                }
            }
        });
    }

    ArrayList<TypeEntity> datas;

    private void initGridViewData() {
        datas = new ArrayList<>();
        // images, names and activity are parallel arrays: index i of each builds one TypeEntity,
        // for example index 0 gives "投标", mine_bid and AllBidActivity. The loop runs to
        // names.length, so the other two arrays need at least that many items.
        int images[] = {R.mipmap.mine_bid, R.mipmap.mine_tender, R.mipmap.mine_groupbuy, R.mipmap.mine_goods,
                R.mipmap.mine_collect, R.mipmap.mine_purse, R.mipmap.mine_share, R.mipmap.mine_resume, R.mipmap.mine_advertises};
        String names[] = {"投标", "招标", "团购", "商品", "收藏", "钱包", "分享", "简历", "招聘"};
        // This local array shadows the activity field inside this method only.
        Class<?> activity[] = {AllBidActivity.class, AllTenderActivity.class, MineGroupActivity.class, MineGoodsActivity.class,
                MineCollectActivity.class, PurseActivity.class, InviteActivity.class, MineCurriculumActivity.class, MineRecruitActivity.class};
        for (int i = 0; i < names.length; i++) {
            datas.add(new TypeEntity(names[i], images[i], activity[i]));
        }
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar and the card share one branch: sign in first, otherwise open
            // MineDetailActivity with CHANGE_PERSONAL so the profile is reloaded on return.
            case R.id.head:
            case R.id.top:
                if (TextUtils.isEmpty(Data.getPassword(activity))) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, MineDetailActivity.class), CHANGE_PERSONAL);
                }
                break;
            case R.id.set:
                Intent intent = new Intent(activity, SettingActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                startActivity(intent);
                break;
            // These three ids exist only in the dialog inflated by selectPic, so these branches
            // run only after selectPic has created dialog.
            case R.id.cancel_iv:
                dialog.dismiss();
                break;
            case R.id.album:
                Intent albumIntent;
                // Below API 19 the picker is a generic image GET_CONTENT; from API 19 it is
                // ACTION_PICK on external-storage images, and both return the image Uri as the
                // result data.
                if (Build.VERSION.SDK_INT < 19) {
                    albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    albumIntent.setType("image/*");
                } else {
                    albumIntent = new Intent(Intent.ACTION_PICK, null);
                    albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                }
                startActivityForResult(albumIntent, GET_PHOTO_BY_ALBUM);
                dialog.dismiss();
                break;
            case R.id.camera:
                dialog.dismiss();
                startActivityForResult(new Intent(activity, UseCameraActivity.class), GET_PHOTO_BY_CAMERA);
                break;
        }
    }

    /**
     * Each call inflates a new chooser view, re-binds cancelIv, album and camera to it, and
     * creates a new dialog that an outside touch cannot close.
     */
    private void selectPic() {
        View view = LayoutInflater.from(activity).inflate(R.layout.select_pic_type, null);
        cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(this);
        album = (TextView) view.findViewById(R.id.album);
        album.setOnClickListener(this);
        camera = (TextView) view.findViewById(R.id.camera);
        camera.setOnClickListener(this);
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; results with any other code skip this whole block, including
        // the call to super.
        if (resultCode == -1) {
            switch (requestCode) {
                case GET_PHOTO_BY_CAMERA:
                    if (data != null) {
                        // 拿到图片的路径
                        String path = data.getStringExtra("image_path");
                        Glide.with(activity).load(path)
                                .dontAnimate().into(head);
                    }
                    break;
                case GET_PHOTO_BY_ALBUM:
                    if (data != null) {
                        Uri uri = data.getData();
                        Glide.with(activity).load(uri)
                                .dontAnimate().into(head);
                    }
                    break;
                // Returning from MineDetailActivity with OK reloads the profile, showing any edits
                // made there.
                case CHANGE_PERSONAL:
                    initData();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Grid adapter: each cell shows the icon and label of the TypeEntity at its position, and the
     * click listener in initView reads the same list to pick the activity.
     */
    class ListAdapter extends CustomAdapter<TypeEntity> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflated without a parent, so the grid supplies the cell's layout params.
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.mine_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.img.setImageResource(getItem(position).getImageId());
            holder.text.setText(getItem(position).getName());
        }

        class ViewHolder extends CustomViewHolder {
            private ImageView img;
            private TextView text;

            public ViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
                text = (TextView) itemView.findViewById(R.id.text);
            }
        }
    }

    /**
     * Reloads the profile each time the tab becomes visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
