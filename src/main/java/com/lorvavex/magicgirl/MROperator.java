/*
 * Connects the game's native code to Android services and the WeChat SDK. OperatorEvent posts a
 * key/value pair to mEventHandle, so the work runs on the thread that built the singleton rather
 * than on the caller's thread. The handler exits, requests activation through MRPay's SDK manager,
 * checks activation, or shares an image. Replies go back to native code through OpEventCB on the
 * GL thread. init must run before any other call, because mContext and api stay null until then,
 * and MRPay must also be initialized for the SDK-backed keys.
 */
package com.lorvavex.magicgirl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.platformtools.Util;
import com.tendcloud.tenddata.TCAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MROperator 
{
	private static MROperator mInstance = null;
	private Cocos2dxActivity mContext = null;

	private static Dialog exitAlertDialog = null;
    
    private IWXAPI api = null;
    
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
	/**
	 * Creates the instance lazily on the first call. MagicGirl.onCreate makes that call on the UI
	 * thread, so mEventHandle binds to the main looper.
	 */
	public static MROperator Instance()
	{
		if(mInstance == null)
			mInstance = new MROperator();
		return mInstance;
	}
	
	public void init(Cocos2dxActivity context)
	{
		this.mContext = context;
		
	    // ChatShare sends through this api object, so sharing before init throws a
	    // NullPointerException.
	    api = WXAPIFactory.createWXAPI(context, APP_ID, true);
	    
	    api.registerApp(APP_ID);
	}
	
	public static void LogEvent(String eid,String label)
	{
		TCAgent.onEvent(Instance().mContext, eid, label);
	}

	public void OpenUrl(String strUrl)
	{
		// The SDK reports its result to MRPay.mHandler with code 114, and that handler forwards
		// the gift code back here as an "active" event.
		MRPay.Instance().mSdkManager.showActive(mContext, MRPay.Instance().mHandler, 114);
	}
    public void ChatShare()
    {
        Bitmap bmp = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.send_img);
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The scaled 100x100 thumbnail must be made before bmp is recycled, because scaling reads
        // bmp's pixels.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true); 

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current milliseconds, which keeps ids
        // distinct between requests.
        req.transaction = "img"+String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = 1; // timeline

        api.sendReq(req);
    }

    public static void OperatorEvent(String strKey, String strVal)
	{
    	MROperator.Instance().sendMessage(strKey, strVal);
	}
	
    /**
     * The parameters are final so the Runnable can capture them. The native callback then runs on
     * the Cocos2d-x GL thread, not on the thread that calls this method.
     */
    public void OpEventCB(final String key,final String val)
    {
        this.mContext.runOnGLThread(new Runnable() {

    		public void run() {
    			OperatorEventCB(key, val);
    			
    		}
    	});
    }
    
    /**
     * Implemented in the native library that MagicGirl loads.
     */
    private static native void OperatorEventCB(String key,String val);


	public void onDestroy()
	{

	}
	
	public void onPause()
	{
        TCAgent.onPause(this.mContext);
	}
	
	public void onResume()
	{
        TCAgent.onResume(this.mContext);
	}
	
    /**
     * The no-argument Handler binds to the looper of the constructing thread. Unknown keys are
     * ignored, and a null key throws at key.equals. "hasActive" replies only when the SDK reports
     * true; otherwise nothing is sent back.
     */
    private Handler mEventHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	Bundle b = msg.getData();
        	String key = b.getString("key");
        	String val = b.getString("val");
        	if(key.equals("Exit"))
        	{
        		exit();
        	}
        	else if(key.equals("OpenUrl"))
        	{
        		OpenUrl(val);
        	}
        	else if(key.equals("hasActive"))
        	{
        		if(MRPay.Instance().mSdkManager.hasActive())
        			MROperator.Instance().OpEventCB("hasActive", "true");
        	}
            else if(key.equals("ChatShare"))
            {
                ChatShare();
            }
        }
    };
    
	private void exit() 
	{
		// The dialog is held in a static field so the negative button's listener can dismiss it.
		// The positive button ends the process.
		exitAlertDialog = new AlertDialog.Builder(mContext)
				.setTitle(R.string.quit_game_title)
				.setPositiveButton(R.string.quit_game,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
            					android.os.Process.killProcess(android.os.Process.myPid());  
            					System.exit(0);
								
							}
						})
				.setNegativeButton(R.string.back_game,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								exitAlertDialog.dismiss();
							}
						}).create();

		exitAlertDialog.show();
	}
	
	/**
	 * Returns an empty string if getDeviceId throws; otherwise it returns whatever the manager
	 * gives.
	 */
	public String getIMEI()
	{
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		String s = "";
		try
		{
			s = tm.getDeviceId();
		}catch(Exception e)
		{
			
		}
		return s;
		
	}
	/**
	 * Maps the IMSI's leading MCC+MNC digits to one of three carrier labels. For example,
	 * "46001..." gives the second label, and 46000 and 46002 share the first. Other prefixes give
	 * "wrongProviders", a null or empty IMSI gives "error", and an exception leaves "".
	 */
	public String getProvidersName()
	{
		String s = "";
		try {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(android.content.Context.TELEPHONY_SERVICE);
			String IMSI = tm.getSubscriberId();

			if (IMSI != null && IMSI.length() > 0) {
				if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
					s = "中国移动";
				} else if (IMSI.startsWith("46001")) {
					s = "中国联通";
				} else if (IMSI.startsWith("46003")) {
					s = "中国电信";
				} else {
					s = "wrongProviders";
				}

			} else {
				s = "error";
			}

		} catch (Exception e) {

		}
		return s;

	}
    /**
     * The bundle keys "key" and "val" must match what mEventHandle reads.
     */
    private void sendMessage(String key,String val)
    {
        Message msg = mEventHandle.obtainMessage();
        Bundle b = new Bundle();
        b.putString("key", key);
        b.putString("val", val);
        msg.setData(b);

        mEventHandle.sendMessage(msg);    
    }

}
