/*
 * Immutable Gson params for one file block request. The caller passes length already as text, e.g.
 * "1024" for a 1024-byte block, while offset is written as a number.
 */
package com.jaltevel.hkiot.net.mqtt.model.params;

/**
 * "HKZW.FileDown" params: one block of file fid at path to fetch, from offset for length bytes.
 * length is text on the wire while offset is a number.
 */
public class FileDownParam {

    private String fid;

    private String path;

    private int offset;

    private String length;

    private String mode;

    private int type;

    public FileDownParam(String fid, String path, int offset, String length, String mode, int type) {
        this.fid = fid;
        this.path = path;
        this.offset = offset;
        this.length = length;
        this.mode = mode;
        this.type = type;
    }
}
