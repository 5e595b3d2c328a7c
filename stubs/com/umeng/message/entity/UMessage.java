// Stand-in for the Umeng push SDK's UMessage (one push message).
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
    public String activity;
    public String url;
    public String custom;
    public Map<String, String> extra;
}
