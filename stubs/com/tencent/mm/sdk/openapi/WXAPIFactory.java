// Stand-in for the WeChat SDK's factory (the WeChat app is not here): its API logs what it is
// asked under the tag "WXAPI".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id);
                return true;
            }

            // Only logs and returns true; the WeChat SDK hands requests to the WeChat app instead.
            public boolean sendReq(SendMessageToWX.Req req) {
                Log.i("WXAPI", "sendReq transaction=" + req.transaction + " scene=" + req.scene + " image="
                        + ((WXImageObject) req.message.mediaObject).imageData.length + " thumb="
                        + req.message.thumbData.length);
                return true;
            }
        };
    }
}
