package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's request from WeChat to the app (outside SDK; see IWXAPI). */
public class BaseReq {
}
