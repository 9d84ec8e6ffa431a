// Stand-in for the WeChat SDK's media message (the WeChat app is not here).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public Object mediaObject;
    public byte[] thumbData;
}
