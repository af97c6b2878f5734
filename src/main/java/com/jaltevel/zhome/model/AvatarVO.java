/*
 * One read-only string with no setter or constructor, so only the object's creator fills it.
 */
package com.jaltevel.zhome.model;

/**
 * Upload result of a new avatar: the address the image can be loaded from.
 */
public class AvatarVO {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
