/*
 * Declares six callbacks with no results, two of which take a boolean.
 */
package com.jaltevel.zhome.utils;

public interface LiveViewCallBackListener {
    void setPhoto();
    void setVedio(boolean flag);
    void setSpeak(boolean flag);
    void setData();
    void locateTime();
    void refreshMinutes();
}
