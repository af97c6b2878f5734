/*
 * Scene row for the link editor. It has three read-only scene fields plus a check flag that the
 * client sets, not the data.
 */
package com.jaltevel.zhome.model;

/**
 * A scene offered when editing a link; icon is a key of MyApplication.sceneIcon.
 */
public class SceneAll {
    private String sid;
    private String name;
    private String icon;

    //附加
    private boolean isCheck;

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
