// Stand-in for the WeChat SDK's callback (com.tencent.mm.sdk.openapi): what IWXAPI.handleIntent
// reports an answer to.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
