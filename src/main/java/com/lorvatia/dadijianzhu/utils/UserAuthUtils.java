/*
 * Decides whether a user may go on, based on personal and company verification status codes,
 * either calling back success or showing a blocking prompt that can open the matching verification
 * screen. checkAuth reports success to the listener straight away. handlData reads both status
 * codes from a Personal response and checks the personal status before the company status.
 * Rejected or unstarted cases go to showDialog with an Intent for the verification screen, and
 * pending cases go with no Intent. getAuthStatus turns a status code into the label passed to the
 * personal verification screen.
 */
package com.lorvatia.dadijianzhu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Window;

import com.common.base.HttpRequestActivity;
import com.lorvatia.dadijianzhu.activity.CompanyQualificationActivity;
import com.lorvatia.dadijianzhu.activity.PersonalcerQualificationActivity;
import com.lorvatia.dadijianzhu.entity.Personal;

public class UserAuthUtils {
	/**
	 * Calls the listener's onSuccess at once on the calling thread, without reading the activity
	 * or any status.
	 */
	public static void checkAuth(final HttpRequestActivity activity, final UserAuthListener listener){
		listener.onSuccess();
	}
	
	/**
	 * The branch order sets priority. A personal status of "0" or "3" wins over any company
	 * status, and a company "0" or "3" wins over either pending "1" state. For example, personal
	 * "1" with company "0" is sent to company verification. onSuccess is called only when no
	 * branch matches, such as when both are "2".
	 */
	private static void handlData(Personal res,final HttpRequestActivity activity, UserAuthListener listener){
		final Personal.InfosBean info = res.getInfos();
		if("0".equals(info.getPerson_status())){
			Intent intent = new Intent(activity,PersonalcerQualificationActivity.class);//个人
			// type carries the label from getAuthStatus, e.g. "0" gives 未认证, while comType carries
			// the raw company code.
			intent.putExtra("type", getAuthStatus(info.getPerson_status()));
			intent.putExtra("faceUrl", info.getIdentity_card_cover());
			intent.putExtra("inverseUrl", info.getIdentity_card_rever_cover());
			intent.putExtra("comType", info.getCompany_status());
			showDialog(activity, "您还没有进行实名认证，请先完善您的个人认证。", "去认证", "取消", intent);
		}else if("3".equals(info.getPerson_status())){
			Intent intent = new Intent(activity,PersonalcerQualificationActivity.class);
			intent.putExtra("type", getAuthStatus(info.getPerson_status()));
			intent.putExtra("faceUrl", info.getIdentity_card_cover());
			intent.putExtra("inverseUrl", info.getIdentity_card_rever_cover());
			intent.putExtra("comType", info.getCompany_status());
			showDialog(activity, "您的个人认证已被拒绝，请先重新提交您的个人认证。", "去认证", "取消", intent);
		}else if("0".equals(info.getCompany_status())){
			Intent intent = new Intent(activity,CompanyQualificationActivity.class);//企业认证
			showDialog(activity, "您还没有进行企业认证，请先完善您的企业认证。", "去认证", "取消", intent);
		}else if("3".equals(info.getCompany_status())){
			Intent intent = new Intent(activity,CompanyQualificationActivity.class);
			showDialog(activity, "您的企业认证已被拒绝，请先重新提交您的企业认证。", "去认证", "取消", intent);
		}else if("1".equals(info.getPerson_status())){
			// Pending states pass a null cancel text and a null Intent, so the prompt has one
			// button that only dismisses.
			showDialog(activity, "您的个人认证还在审核中，请耐心等待。", "好的",null,null);
		}else if("1".equals(info.getCompany_status())){
			showDialog(activity, "您的企业认证还在审核中，请耐心等待。", "好的",null,null);
		}else {
			listener.onSuccess();
		} 
		
	}
	/**
	 * The positive button dismisses and then starts the Intent if one was given. The negative
	 * button is added only when cancelTxt is non-empty. Touches outside the dialog do not close
	 * it.
	 */
	private static void showDialog(final Context context , String txt, String okTxt,String cancelTxt,final Intent intent){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(txt);
		builder.setPositiveButton(okTxt,
			new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog,int which) {
		            dialog.dismiss();
		            if(intent!=null){
		            	context.startActivity(intent);
		            }
		        }	    	
		    }
		);
		if(!TextUtils.isEmpty(cancelTxt)){
			builder.setNegativeButton(cancelTxt, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
					
				}
			});
		}
		AlertDialog tipDialog = builder.create();
		tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.show();
	}
	
	/**
	 * Maps "0" to "3" onto labels, and any other code keeps the 未认证 default. A null status throws
	 * NullPointerException because equals is called on it.
	 */
	private static String getAuthStatus(String status) {
		String type = "未认证";
		if (status.equals("0")) {
			type = "未认证";
		} else if (status.equals("1")) {
			type = "审核中";
		} else if (status.equals("2")) {
			type = "已认证";
		} else if (status.equals("3")) {
			type = "已拒绝";
		}
		return type;
	}
	
	/**
	 * Fired only when the user may proceed, never together with a prompt.
	 */
	public interface UserAuthListener{
		void onSuccess();
	}
}
