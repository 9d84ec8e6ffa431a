/*
 * Main Cocos2d-x activity: loads the native library and passes creation and lifecycle events to
 * the MROperator and MRPay singletons.
 */
package com.lorvavex.magicgirl;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MagicGirl extends Cocos2dxActivity 
{
	
   static {
        // The static block loads the library when the class loads, before native methods such as
        // payCB or OperatorEventCB can be called.
        System.loadLibrary("mirogames"); 
   }

    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Both singletons are created here on the UI thread, after super.onCreate.
		MROperator.Instance().init(this);
		MRPay.Instance().init(this);
	}

	@Override
	public void onDestroy()
	{
        super.onDestroy();
		MROperator.Instance().onDestroy();
		MRPay.Instance().onDestroy();
	}

	@Override
	public void onResume()
	{
        super.onResume();
		MROperator.Instance().onResume();
		MRPay.Instance().onResume();
	}
	
	@Override
	public void onPause()
	{
        super.onPause();
		MROperator.Instance().onPause();
		MRPay.Instance().onPause();
	}
}
