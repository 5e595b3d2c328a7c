/*
 * Storage configuration read from the JSON AccessKeyId, AccessKeySecret and bucket keys, with
 * getters only.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class OssCfg  {
	@SerializedName(value="AccessKeyId")
	private String ossId;
	
	@SerializedName(value="AccessKeySecret")
	private String ossSecret;
	
	private String bucket;
	
	public String getBucket() {
		return bucket;
	}
	
	public String getOssId() {
		return ossId;
	}
	public String getOssSecret() {
		return ossSecret;
	}
}
