/*
 * Collects one or more project entries and passes them to the final publish screen as a single
 * string. The title's right button opens AddProjectActivity for a result, and onActivityResult
 * appends the returned text to listStr and rebuilds the whole list from it. The delete dialog
 * removes the same index from both the adapter and listStr. The next button sends only listStr,
 * under the "list" extra, and an empty listStr blocks it with a toast.
 */
package com.lorvatia.dadijianzhu.clearactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.entity.Project;

import java.util.ArrayList;
import java.util.List;

public class ClearPublishActivity extends BaseActivity {

    private ListView listView;
    private Button next;
    private ListAdapter adapter;
    /**
     * Projects as text in adapter order: entries are separated by ";" and each entry's eight
     * fields by ",". It is null until the first project is added.
     */
    private String listStr;
    /**
     * Request code that onActivityResult matches to recognise the add-project result.
     */
    private static final int ADD_PROJECT = 1;
    private Dialog dialog;
    private TextView cancel;
    private TextView sure;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        title.setText("发布");
        titleBar.setCenterView(title);

        TextView priject = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_rl_textview, null);
        priject.setText("添加工程");
        titleBar.setRightView(priject);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                ClearPublishActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // Opens the add-project screen, whose reply arrives in onActivityResult under
                // ADD_PROJECT.
                startActivityForResult(new Intent(ClearPublishActivity.this, AddProjectActivity.class), ADD_PROJECT);

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_clear_publish);

        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks moving on with a toast (project info cannot be empty) while no project is
                // listed, including after every project has been deleted.
                if (TextUtils.isEmpty(listStr)) {
                    showToast("工程信息不能为空");
                } else {
                    Intent intent = new Intent(ClearPublishActivity.this, ClearPublishLastActivity.class);
                    intent.putExtra("list", listStr);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a confirm dialog for deleting the row at position. The cancel and sure fields are
     * rebound to the new dialog's views on each call.
     */
    private void tip(final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.delect_tip, null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Adapter rows and listStr entries share one order, because the list is rebuilt
                // from listStr on each add. Removing index position from both keeps them matched.
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
                // keep the string sent to the next page in step with the shown list
                if (!TextUtils.isEmpty(listStr)) {
                    // Example: listStr "p1;p2;p3" with position 1 becomes "p1;p3", and deleting
                    // the only entry leaves an empty string.
                    String[] items = listStr.split(";");
                    StringBuilder rest = new StringBuilder();
                    for (int i = 0; i < items.length; i++) {
                        if (i == position) {
                            continue;
                        }
                        if (rest.length() > 0) {
                            rest.append(";");
                        }
                        rest.append(items[i]);
                    }
                    listStr = rest.toString();
                }
            }
        });
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // A touch outside the dialog doesn't close it.
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String newlistStr;

        // Only successful results are processed, so a cancelled add leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_PROJECT:
                    if (data != null) {
                        newlistStr = data.getStringExtra("list");
                        // Drops the returned string's last character before joining; for example,
                        // a reply ending in ";" loses that separator. An empty reply throws here.
                        newlistStr = newlistStr.substring(0, newlistStr.length() - 1);
                        // Appends to the existing entries with ";" between them, so "p1" plus "p2"
                        // gives "p1;p2".
                        if (!TextUtils.isEmpty(listStr)) {
                            listStr = listStr + ";" + newlistStr;
                        } else {
                            listStr = newlistStr;
                        }
                        // The whole list is parsed again from listStr rather than adding one row,
                        // so the adapter data mirrors the string.
                        String[] str = listStr.split(";");
                        List<Project> list = new ArrayList<>();
                        for (int i = 0; i < str.length; i++) {
                            Project material = new Project();
                            // Each entry needs eight comma-separated fields in this order: type
                            // name, sub-item name, quantity, quantity unit, price, price unit,
                            // description, type id. Fewer fields throw an index error, and an
                            // empty last field counts as missing because split drops trailing
                            // empty strings.
                            material.setProjectTypeName(str[i].split(",")[0]);
                            material.setZixiang_name(str[i].split(",")[1]);
                            material.setNums(str[i].split(",")[2]);
                            material.setNums_unit(str[i].split(",")[3]);
                            material.setPrice(str[i].split(",")[4]);
                            material.setPrice_unit(str[i].split(",")[5]);
                            material.setXiangmu_desc(str[i].split(",")[6]);
                            material.setQingbaogong_type_id(str[i].split(",")[7]);
                            list.add(material);
                        }
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();

                    }

                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows each project with a "type/sub-item" title, quantity and price each followed by its
     * unit, the description, and a delete icon.
     */
    class ListAdapter extends CustomAdapter<Project> {

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup bigroup, int position) {
            return new ViewHolder(LayoutInflater.from(ClearPublishActivity.this).inflate(R.layout.project_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final Project item = getItem(position);
            viewHolder.title.setText(item.getProjectTypeName() + "/" + item.getZixiang_name());
            viewHolder.size.setText( item.getNums() + item.getNums_unit());
            viewHolder.price.setText( item.getPrice() + item.getPrice_unit());
            viewHolder.describle.setText( item.getXiangmu_desc());
            // The delete listener captures this bind's position. It stays valid because the list
            // is fully reset on every add and notified after each removal.
            viewHolder.delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tip(position);
                }
            });
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {

            private TextView price;
            private TextView title;
            private TextView size;
            private TextView describle;
            private ImageView delect;

            public ViewHolder(View itemView) {
                super(itemView);
                price = (TextView) itemView.findViewById(R.id.price);
                title = (TextView) itemView.findViewById(R.id.title);
                size = (TextView) itemView.findViewById(R.id.size);
                describle = (TextView) itemView.findViewById(R.id.describle);
                delect = (ImageView) itemView.findViewById(R.id.delect);
            }
        }
    }
}
