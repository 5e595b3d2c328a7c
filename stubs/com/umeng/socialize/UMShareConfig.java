// Stand-in for the Umeng share SDK's UMShareConfig (share and sign-in options).
package com.umeng.socialize;

public class UMShareConfig {
    public boolean isNeedAuthOnGetUserInfo;
}
