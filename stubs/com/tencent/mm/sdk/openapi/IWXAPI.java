// Stand-in for the WeChat SDK's API (the WeChat app is not here).
package com.tencent.mm.sdk.openapi;

/**
 * Declares only two of the WeChat SDK's IWXAPI methods.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
