package com.renladex.utils.bean;

/**
 * Gson model of a theme, shown as the header of its content list; the field names are the JSON
 * keys. is_attention is 1 when the user follows the theme.
 */
public class ThemeContent {
    private int id;
    private String name;
    private String desp;
    private String image;
    private String plate_name;
    private String creater;
    private int fans;
    private int is_attention;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesp() {
        return desp;
    }

    public String getImage() {
        return image;
    }

    public String getPlate_name() {
        return plate_name;
    }

    public String getCreater() {
        return creater;
    }

    public int getFans() {
        return fans;
    }

    public int getIs_attention() {
        return is_attention;
    }
}
