/*
 * Read-only pair of a timestamp string and the logged content. Neither field is parsed here.
 */
package com.jaltevel.zhome.model;

/**
 * One log entry of a Z-Wave channel; content is the raw value the log row describes.
 */
public class BTLogVO {
    private String ctime; //时间戳
    private String content;

    public String getCtime() {
        return ctime;
    }

    public String getContent() {
        return content;
    }
}
