// Stand-in for the WeChat SDK's answer to a request (com.tencent.mm.sdk.modelbase): its result code
// (0 done, -1 failed, -2 cancelled by the user).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
