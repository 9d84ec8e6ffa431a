/*
 * Runs in-app purchases through the pay SDK. pay posts the money and id to mPayHandler, which
 * stores them in the static fields and calls paySMS. paySMS picks a description and pay code by
 * id, then calls buy with mHandler and code 113. mHandler parses the SDK's JSON result and calls
 * native payCB on the GL thread with the stored id and money. Only one id/money pair is kept, so
 * each result reports the most recently requested pair. init must run first.
 */
package com.lorvavex.magicgirl;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.feifan.pay.SDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class MRPay
{
	private static MRPay mInstance = null;
	private Cocos2dxActivity mContext = null;

	private static Dialog payAlertDialog = null;
	public SDKManager mSdkManager;
    private static String mMoney = "";
    private static String mId = "";
	public static MRPay Instance()
	{
		if(mInstance == null)
			mInstance = new MRPay();
		return mInstance;
	}
	
	public void init(Cocos2dxActivity context)
	{
		this.mContext = context;
		// mSdkManager is public because MROperator calls showActive and hasActive on it.
		mSdkManager = SDKManager.getInstance(context);
		mSdkManager.online(context);
	}
	
	private void paySMS(String money,String id)
	{
		// Appending "00" multiplies the amount by 100, so "6" becomes 600. A decimal such as "6.5"
		// becomes "6.500", and parseInt then throws NumberFormatException.
		int price = Integer.parseInt(money+"00");
        String PropInfo = "购买游戏道具";
        String PayCode = "2F6B1C82";
        // Ids 1 to 10 choose a description and pay code; any other number keeps the defaults set
        // above. A non-numeric id throws.
        switch(Integer.parseInt(id))
        {
        case 1:
        	PropInfo = "兑换20枚钻石。";
        	PayCode = "DAB20049";
        	break;
        case 2:
        	PropInfo = "兑换50枚钻石。";
        	PayCode = "A6C03502";
        	break;
        case 3:
        	PropInfo = "兑换100枚钻石";
        	PayCode = "A2930AF1";
        	break;
        case 4:
        	PropInfo = "兑换200枚钻石。";
        	PayCode = "2F6B1C82";
        	break;
        case 5:
        	PropInfo = "兑换500枚钻石。";
        	PayCode = "CC0FA208";
        	break;
        case 6:
        	PropInfo = "超级复活";
        	PayCode = "862B3874";
        	break;
        case 7:
        	PropInfo = "新手大礼包";
        	PayCode = "907F741E";
        	break;
        case 8:
        	PropInfo = "一键满级";
        	PayCode = "F3E7F105";
        	break;
        case 9:
        	PropInfo = "全新角色";
        	PayCode = "B8CC2D22";
        	break;
        case 10:
        	PropInfo = "购买坐骑";
        	PayCode = "443FA64D";
        	break;
        }
        // An id of "3" gives the extra data "PayId=3".
        String pData = "PayId="+id;
		// The code 113 becomes the what of the result message, which is handled in mHandler's case
		// 113.
		mSdkManager.buy(mContext, pData, mHandler, 113, price, PayCode, PropInfo, 0);
	}
	
    public static void pay(String money,String id)
    {
    	Instance().sendMessage(money,id);
    }
    
	public static void stat(String key,String val,String ext)
	{
		Log.v("nick", "key="+key+" val="+val+" ext="+ext);
	}
	
	public static native void payCB(String id,boolean isSuccess,String cost);

	public void onDestroy()
	{
		
	}
	
	public void onPause()
	{

	}
	
	public void onResume()
	{

	}
	
    /**
     * The values are stored before paySMS runs, so PaySuccess and PayFailed can read them when the
     * result arrives.
     */
    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	Bundle b = msg.getData();
        	mMoney = b.getString("money");
        	mId = b.getString("id");
        	paySMS(mMoney,mId);
        }
    };
    /**
     * If the JSON is malformed or lacks resultCode, desc or money, execution ends in the catch and
     * native code gets no callback. A resultCode of 0 counts as success; anything else is a
     * failure.
     */
    public Handler mHandler = new Handler() {
    	public void  handleMessage(Message msg){
    		switch (msg.what) {
			case 113:{
				String result = (String)msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result);

					int resultCode = jsonObject.getInt("resultCode");

					String desc = jsonObject.getString("desc");
					
					double money = jsonObject.getDouble("money");
					
					if (0 == resultCode) {
						PaySuccess();
					} else {
						PayFailed();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			// Code 111 gets the same handling as 113.
			case 111:{
				String result = (String)msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result);

					int resultCode = jsonObject.getInt("resultCode");

					String desc = jsonObject.getString("desc");
					
					double money = jsonObject.getDouble("money");
					
					if (0 == resultCode) {
						PaySuccess();
					} else {
						PayFailed();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			// This answers MROperator.OpenUrl. resultCode must be present, though its value isn't
			// checked. The lowercased giftCode is sent as an "active" event.
			case 114: {
				String result = (String)msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result);
					jsonObject.getInt("resultCode");
					// 激活码
					String giftCode = jsonObject.getString("giftCode");
					
					MROperator.Instance().OpEventCB("active", giftCode.toLowerCase());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			// Any unrecognised what code reports a failure.
			default:
				PayFailed();
				break;
			}
		}
    };
    
    private void sendMessage(String money,String id)
    {
        Message msg = mPayHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("money", money);
        b.putString("id", id);
        msg.setData(b);

        mPayHandler.sendMessage(msg);    
    }
    
    /**
     * mId and mMoney are read when the Runnable runs on the GL thread, so they hold the values
     * present at that moment.
     */
    private void PaySuccess()
    {
        this.mContext.runOnGLThread(new Runnable() {

    		public void run() {
    			payCB(mId,true,mMoney);
    		}
    	});
    }
    private void PayFailed()
    {
        this.mContext.runOnGLThread(new Runnable() {

    		public void run() {
    			payCB(mId,false,mMoney);
    		}
    	});
    }
    
}
