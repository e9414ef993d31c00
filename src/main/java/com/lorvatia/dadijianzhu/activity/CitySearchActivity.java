/*
 * Presents a city picker: a city catalogue is read from the bundled area.json asset with Gson into
 * a grouped expandable list, an A–Z letter strip is shown beside it, typed text filters cities by
 * name or pinyin, and a Baidu location client fills a current-city button from its callback. Each
 * selection path in this class returns the chosen name under the "city" extra with RESULT_OK and
 * finishes. initView relies on its order: the location client exists before initLocation
 * configures it, and initViews creates the adapters that initData and initLetter then fill.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CityAdapter;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.City;
import com.lorvatia.dadijianzhu.entity.CityList;
import com.lorvatia.dadijianzhu.view.AnimatedExpandableListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CitySearchActivity extends BaseActivity {
    private ImageView search;
    private EditText searchEdit;
    private RelativeLayout initLayout;
    private Button localCity;
    private TextView locateFail;
    private AnimatedExpandableListView listView;
    private ListView letterListView;
    private ListView searchResult;

    private CityAdapter adapter;

    private LetterListAdapter letterListAdapter;

    private SearchRusultListAdapter searchRusultListAdapter;

    /**
     * Created in initView and stopped in onDestroy; it is null until initView runs, which is why
     * onDestroy checks it.
     */
    public LocationClient mLocationClient = null;

    /**
     * Built as a field so the same instance is both registered in initView and unregistered in
     * onDestroy.
     */
    public BDLocationListener myListener = new MyLocationListenner();

    /**
     * A fixed A–Z index fed to the letter strip by initLetter; it is not derived from the loaded
     * city data.
     */
    String [] letter = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

    /**
     * Set once by initData; the search watcher walks it, so the catalogue must be loaded before
     * the user types.
     */
    CityList cityList;
    /**
     * Last city name reported by the location callback.
     */
    String cityStr;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("选择城市");
        titleBar.setCenterView(title);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                    // No result is set before leaving, so the caller receives no "city" extra on
                    // this path.
                    CitySearchActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_city_search);
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        // Must precede initData and initLetter, because the adapters they fill are created inside
        // initViews.
        initViews();
        initLocation();
        initData();
        initLetter();
    }

    @Override
    protected void onDestroy() {
        // Unregistering and stopping here keeps location callbacks from touching this screen's
        // views after it is destroyed.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    private void initLetter(){

        List<String> letterList = new ArrayList<>();
        for(int i=0; i<letter.length; i++){
            letterList.add(letter[i]);
        }

        letterListAdapter.setData(letterList);
        letterListAdapter.notifyDataSetChanged();
    }

    private void initData() {
        try {
            // The whole asset is buffered in memory; new String(b) decodes it with the platform
            // default charset.
            byte[] b = read(getAssets().open("area.json"));
            String json = new String(b);
            Gson gson = new Gson();
            cityList = gson.fromJson(json, CityList.class);
            adapter.setData(cityList.getCitys());
            adapter.notifyDataSetChanged();

            // The matching loop in initViews ran while the adapter was empty, so groups are
            // actually expanded here; with every group collapsed, getCount equals the group count,
            // e.g. 3 groups give 3 iterations, and the bound is fixed before any expansion adds
            // rows.
            int groupCount = listView.getCount();
            for (int i = 0; i < groupCount; i++) {
                listView.expandGroup(i);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initViews(){
        initLayout = (RelativeLayout) findViewById(R.id.init_layout);

        search = (ImageView) findViewById(R.id.search);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        localCity = (Button) findViewById(R.id.local_city);
        // Stays disabled until the location callback receives a non-null location.
        localCity.setEnabled(false);
        localCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a real city name is returned; empty text and the placeholders "定位中" and
                // "定位失败" are ignored, and no Data write happens here because the callback already
                // stored the name.
                if(!TextUtils.isEmpty(localCity.getText().toString())
                        && !localCity.getText().toString().equals("定位中")
                        && !localCity.getText().toString().equals("定位失败")){
                    Intent intent = new Intent();
                    intent.putExtra("city", localCity.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        locateFail = (TextView) findViewById(R.id.locate_fail);
        listView = (AnimatedExpandableListView) findViewById(R.id.listView);
        adapter = new CityAdapter(this);
        listView.setAdapter(adapter);

        // The adapter has no data yet, so the count is 0 and nothing is expanded at this point.
        int groupCount = listView.getCount();
        for (int i=0; i < groupCount; i++) {
            listView.expandGroup(i);
        }

        // Groups stay expanded: consume group clicks
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

        letterListView = (ListView) findViewById(R.id.letter_listView);
        letterListAdapter = new LetterListAdapter();
        letterListView.setAdapter(letterListAdapter);

        searchResult = (ListView) findViewById(R.id.search_result);
        // Hidden until the search text becomes non-empty.
        searchResult.setVisibility(View.GONE);
        searchRusultListAdapter = new SearchRusultListAdapter();
        searchResult.setAdapter(searchRusultListAdapter);

        searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the filtered list last built in afterTextChanged, so the
                // name matches the tapped row.
                Data.setLocationCity(CitySearchActivity.this, (String) searchRusultListAdapter.getItem(position));
                Intent intent = new Intent();
                intent.putExtra("city", (String) searchRusultListAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String search_text = searchEdit.getText().toString();

                // Clearing the text swaps back from the result list to the initial layout.
                if(TextUtils.isEmpty(search_text)){
                    searchResult.setVisibility(View.GONE);
                    initLayout.setVisibility(View.VISIBLE);
                }else{
                    searchResult.setVisibility(View.VISIBLE);
                    initLayout.setVisibility(View.GONE);

                    // Rebuilt from scratch on every edit by scanning all groups and all their
                    // cities in catalogue order; a city matches if its name contains the raw text
                    // or its pinyin contains the lowercased text. Typing "Bei" becomes "bei",
                    // which a pinyin of "beijing" contains, but "bj" would not match it because
                    // the match must be contiguous.
                    List<String> list = new ArrayList<>();
                    for(int i=0; i<cityList.getCitys().size(); i++){
                        for(int j=0; j<((City) cityList.getCitys().get(i)).getCitys().size(); j++){
                            City.CitysBean citysBean = (City.CitysBean) ((City) cityList.getCitys().get(i)).getCitys().get(j);
                            if(citysBean.getCity_name().contains(search_text) || citysBean.getPinyin().contains(search_text.toLowerCase())){
                                list.add(citysBean.getCity_name());
                            }
                        }
                    }
                    searchRusultListAdapter.setData(list);
                    searchRusultListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Copies the stream to its end in 1 KB chunks; read returns -1 at end of stream, and only the
     * len bytes actually read are written each pass.
     */
    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buff = new byte[1024];
        int len;
        while((len = in.read(buff)) != -1){
            out.write(buff, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Same result contract as a search-result tap: the city is stored through Data first, then
     * returned under "city" with RESULT_OK.
     */
    public void startToIntent(String strValue) {
        Data.setLocationCity(this, strValue);
        Intent intent = new Intent();
        intent.putExtra("city", strValue);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 定位
     */
    private void initLocation() {
        // All options must be applied before start, since the client reads them when it begins
        // locating.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系

        // The callback reads location.getCity, which depends on address results being requested
        // here.
        option.setIsNeedAddress(true);// 需要地址信息

        option.setOpenGps(true);// 使用gps
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location shows the failure label, hides the button and also stores the "定位失败"
            // placeholder through Data, so later readers of that value see the placeholder rather
            // than a city.
            if (location == null){
                // Guards against a callback arriving before initViews has looked up the button.
                if(localCity != null){
                    localCity.setText("定位失败");
                    Data.setLocationCity(CitySearchActivity.this, "定位失败");
                    locateFail.setVisibility(View.VISIBLE);
                    localCity.setVisibility(View.GONE);
                }
            }else{
                try {
                    if(localCity != null){
                        // Enabling here is what lets the button's click handler return the located
                        // name.
                        localCity.setEnabled(true);
                        locateFail.setVisibility(View.GONE);
                        localCity.setVisibility(View.VISIBLE);
                        cityStr = location.getCity();
                        localCity.setText(cityStr);
                        Data.setLocationCity(CitySearchActivity.this, cityStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Renders each letter string as one row; no click handling is attached in this class.
     */
    class LetterListAdapter extends CustomAdapter<String> {

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            final ViewHolder holder = ((ViewHolder) viewHolder);
            holder.name.setText(getItem(position));
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the row root's layout_ attributes are not applied
            // from a parent.
            return new ViewHolder(LayoutInflater.from(CitySearchActivity.this).inflate(R.layout.letter_list_item, null, false));
        }

        /**
         * Caches the text view so binding does not look it up again for each row.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }

    class SearchRusultListAdapter extends CustomAdapter<String> {

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            final ViewHolder holder = ((ViewHolder) viewHolder);
            holder.name.setText(getItem(position));
            // Search rows hide the separator view that the shared city row layout contains.
            holder.line.setVisibility(View.GONE);
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(CitySearchActivity.this).inflate(R.layout.city_name_list_item, null, false));
        }

        /**
         * Caches the name and separator views found once per inflated row.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView name;
            private View line;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                line = itemView.findViewById(R.id.line);
            }
        }
    }
}
