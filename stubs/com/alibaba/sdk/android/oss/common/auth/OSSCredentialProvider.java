// Stand-in for Aliyun OSS's OSSCredentialProvider (gives the access key pair).
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
    String getAccessKeyId();

    String getAccessKeySecret();
}
