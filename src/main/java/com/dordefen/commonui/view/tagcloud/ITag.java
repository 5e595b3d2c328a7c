package com.dordefen.commonui.view.tagcloud;

/**
 * One tag shown by {@link TagCloudView}.
 */
public interface ITag {

    int getId();

    String getText();

    int getType();
}
