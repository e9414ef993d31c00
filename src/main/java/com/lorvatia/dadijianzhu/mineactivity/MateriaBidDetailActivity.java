/*
 * Shows the details of one material bid named by the key_id extra, and lets the user share it or
 * toggle it as collected. initView binds the views, then initData posts key_id as common_id with
 * the session and user id. A reply with status "1" goes to handlData, which fills the fields and
 * records id, col_id and aim_id. The back, share and collect icons all route through onClick.
 * Share and collect use aim_id and col_id from the last successful load, so before the first reply
 * they send an empty aim_id. The title bar is hidden and the layout supplies its own back icon.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.ListViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.adapter.PurchaseDetailGoodsAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.PurchaseDetail;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

public class MateriaBidDetailActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView back;
	private ImageView share;
	private ImageView collect;
	private TextView goodsName;
	private TextView isbid;
	private TextView number;
	private TextView supplyTime;
	private TextView arrivalArea;
	private TextView fullAddress;
	private TextView endTime;
	private TextView quality;
	private TextView method;
	private TextView payType;
	private TextView invoiceRequirement;
	private ListViewCannotScroll materialListview;
	private TextView zhaobName;
	private TextView phone;
	private TextView zhongbName;
	private TextView zhongbPrice;
	private TextView note;
	private TextView invoiceAmount;
	private TextView postAddress;
	private ListLayout goodsLayout;

	/**
	 * Starts empty, then takes the key_id intent extra, which is null when the extra is absent. It
	 * is sent as common_id.
	 */
	String key_id = "";
	String id = "";
	/**
	 * Collection marker from the last load. Greater than zero selects the collect icon and makes a
	 * click send "2" instead of "1" to Tool.collect.
	 */
	int col_id = 0;
	String aim_id = "";

	@Override
	protected void initTitle(CustomTitleBar titleBar)
	{
		titleBar.setVisibility(View.GONE);
	}

	@Override
	protected void initView(RelativeLayout mContentView)
	{
		setMyContentView(R.layout.activity_materia_bid_detail);
		Intent intent = getIntent();
		if (intent != null)
		{
			key_id = intent.getStringExtra("key_id");
		}
		initViews();
		// initViews must run first because handlData writes into the views it finds.
		initData();
	}

	private void initData()
	{
		JsonObject jo = new JsonObject();
		jo.addProperty("common_id", key_id);
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());

		doHttpRequest(new SafeNetWorkTask(0, "", Http.materialToubiao_getTouBiaoYiDingBiaoDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

			@Override
			public void onTaskDoneSucess(String rawRes, int taskId, String taskTag)
			{
				try
				{
					PurchaseDetail res = new Gson().fromJson(rawRes, PurchaseDetail.class);
					// Putting the literal first keeps a null status from throwing; any status
					// other than "1" is ignored and nothing is shown.
					if ("1".equals(res.getStatus()))
					{
						handlData(res);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onTaskDoneFail(String rawRes, int taskId, String taskTag)
			{

			}
		}), true);
	}

	/**
	 * res and getInfos() are used from the first line on. A null there throws into the caller's
	 * catch, so the views stay unset.
	 */
	private void handlData(PurchaseDetail res) 
	{
		number.setText(res.getInfos().getPurchase_code());
		// Start and end dates are each formatted by Tool.getTime and joined with the 至 separator.
		supplyTime.setText(Tool.getTime(res.getInfos().getSupply_start_date()) + "至" + Tool.getTime(res.getInfos().getSupply_end_date()));
		arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
		fullAddress.setText(res.getInfos().getAddress_detail());
		// The end date always gets a fixed " 24:00" suffix after its formatted date.
		endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
		quality.setText(res.getInfos().getIquality_request());
		method.setText(res.getInfos().getComment_invitation());
		payType.setText(res.getInfos().getPay_way());
		invoiceRequirement.setText(res.getInfos().getTicket_request());

		goodsName.setText(res.getInfos().getTitle());
		isbid.setText(getStatus(res.getInfos().getStatus()));

		zhaobName.setText(res.getInfos().getCompany_name());
		phone.setText(res.getInfos().getCompany_phone());
		zhongbName.setText(res.getInfos().getCompany_name_tou());

		// When the ticket request is exactly the no-invoice label, getNoshui_cost is shown;
		// otherwise getShui_cost is shown. Either is followed by the 元 unit.
		if ("不需要发票".equals(res.getInfos().getTicket_request()))
		{
			zhongbPrice.setText(res.getInfos().getNoshui_cost() + "元");
		}
		else
		{
			zhongbPrice.setText(res.getInfos().getShui_cost() + "元");
		}

		id = res.getInfos().getId();
		col_id = res.getInfos().getCol_id();
		// A col_id of 0 or below clears the selection, so a reload after un-collecting resets the
		// icon.
		if (col_id > 0)
		{
			collect.setSelected(true);
		}
		else
		{
			collect.setSelected(false);
		}
		aim_id = res.getInfos().getId();

		postAddress.setText(res.getInfos().getYouji_dizhi());
		invoiceAmount.setText(res.getInfos().getKaipiao_danwei());
		note.setText(res.getInfos().getRemark());
		// The desc_vec list goes to a new PurchaseDetailGoodsAdapter on each load, replacing any
		// earlier adapter.
		if (res != null && res.getInfos() != null && res.getInfos().getDesc_vec() != null)
		{
			PurchaseDetailGoodsAdapter adapter = new PurchaseDetailGoodsAdapter(this, res.getInfos().getDesc_vec());
			goodsLayout.setAdapter(adapter);
		}

	}

	/**
	 * Maps the bid status code to a label. "1", "2" or "3" give 未定标; anything else, such as "4" or
	 * null, gives 已定标.
	 */
	private String getStatus(String num)
	{
		String status;
		if ("1".equals(num) || "2".equals(num) || "3".equals(num))
		{
			status = "未定标";
		}
		else
		{
			status = "已定标";
		}

		return status;
	}

	private void initViews()
	{
		note = (TextView) findViewById(R.id.note);
		invoiceAmount = (TextView) findViewById(R.id.invoice_amount);
		postAddress = (TextView) findViewById(R.id.post_address);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);

		share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(this);

		collect = (ImageView) findViewById(R.id.collect);
		collect.setOnClickListener(this);

		goodsName = (TextView) findViewById(R.id.goods_name);
		isbid = (TextView) findViewById(R.id.isbid);
		number = (TextView) findViewById(R.id.number);
		supplyTime = (TextView) findViewById(R.id.supply_time);
		arrivalArea = (TextView) findViewById(R.id.arrival_area);
		fullAddress = (TextView) findViewById(R.id.full_address);
		endTime = (TextView) findViewById(R.id.end_time);
		quality = (TextView) findViewById(R.id.quality);
		method = (TextView) findViewById(R.id.method);
		payType = (TextView) findViewById(R.id.pay_type);
		invoiceRequirement = (TextView) findViewById(R.id.invoice_requirement);
		materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
		materialListview.setFocusable(false);
		zhaobName = (TextView) findViewById(R.id.zhaob_name);
		phone = (TextView) findViewById(R.id.phone);
		zhongbName = (TextView) findViewById(R.id.zhongb_name);
		zhongbPrice = (TextView) findViewById(R.id.zhongb_price);
		goodsLayout = (ListLayout) findViewById(R.id.layout_goods);
		// getDimension returns the line_height resource in pixels as a float, and the cast
		// truncates it for the divider height.
		goodsLayout.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			super.onBackPressed();
			break;
		case R.id.share:
			// Sharing needs a stored password from Data.getPassword. Without one, the login screen
			// opens instead and nothing is shared.
			if(!TextUtils.isEmpty(Data.getPassword(this)))
			{
				WindowManager windowManager = getWindowManager();
				Tool.shareUrl(aim_id, "5002", app.user.getUser_id(), app.user.getSessionid(), "2001", this, windowManager);
			}
			else
			{
				startActivity(new Intent(this,LoginActivity.class));
			}
			
			break;
		case R.id.collect:
			// After asking Tool.collect to change the state, each branch calls initData. col_id
			// and the icon are then reread from the next reply rather than flipped locally.
			if (col_id > 0)
			{
				Tool.collect("2", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", MateriaBidDetailActivity.this);
				initData();
			}
			else
			{
				Tool.collect("1", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", MateriaBidDetailActivity.this);
				initData();
			}
			break;
		default:
			break;
		}

	}
}
