/*
 * Holds a device status record as String fields: identity values, key and IV strings, state,
 * online status, address, info text, three id/value attribute pairs and two time strings. Every
 * field is set and read through plain accessors without any check, so null and empty values pass
 * through untouched. Apart from the accessors, only toString reads the fields, printing all of
 * them at once. With no declared constructor, a fresh instance has every field null.
 */
package com.jaltevel.zhome.model;

/**
 * Field for field the same as DoorbellStatusVO minus the two tutk fields; the two types are
 * unrelated, so values are moved between them one accessor at a time.
 */
public class StatusInfoVO {

    /**
     * Ids and serial numbers are text, not numbers, so equality and ordering are by characters:
     * "010" differs from "10".
     */
    private String id;
    private String device_id;
    private String category_id;
    private String sn;
    private String device_type;
    private String node_id;

    /**
     * The four key and IV strings are stored exactly as set; no length or format rule is applied.
     */
    private String aeskey;
    private String aesiv;
    private String http_key;
    private String http_iv;
    private String device_state;
    private String online_status;
    private String internet_ip;
    private String device_info;
    /**
     * Fixed slots 1 to 3 hold attribute pairs; there is no room for more, and slots never set stay
     * null.
     */
    private String device_attr_id1;
    private String device_attr_value1;
    private String device_attr_id2;
    private String device_attr_value2;
    private String device_attr_id3;
    private String device_attr_value3;
    /**
     * Timestamps are kept as unparsed strings, so any comparison or arithmetic on them needs
     * parsing outside this class.
     */
    private String ctime;
    private String utime;

    @Override
    public String toString() {
        // Joins every field in declaration order inside single quotes; a null field comes out as
        // 'null', and the key and IV strings are included verbatim.
        return "StatusInfoVO{" +
                "id='" + id + '\'' +
                ", device_id='" + device_id + '\'' +
                ", category_id='" + category_id + '\'' +
                ", sn='" + sn + '\'' +
                ", device_type='" + device_type + '\'' +
                ", node_id='" + node_id + '\'' +
                ", aeskey='" + aeskey + '\'' +
                ", aesiv='" + aesiv + '\'' +
                ", http_key='" + http_key + '\'' +
                ", http_iv='" + http_iv + '\'' +
                ", device_state='" + device_state + '\'' +
                ", online_status='" + online_status + '\'' +
                ", internet_ip='" + internet_ip + '\'' +
                ", device_info='" + device_info + '\'' +
                ", device_attr_id1='" + device_attr_id1 + '\'' +
                ", device_attr_value1='" + device_attr_value1 + '\'' +
                ", device_attr_id2='" + device_attr_id2 + '\'' +
                ", device_attr_value2='" + device_attr_value2 + '\'' +
                ", device_attr_id3='" + device_attr_id3 + '\'' +
                ", device_attr_value3='" + device_attr_value3 + '\'' +
                ", ctime='" + ctime + '\'' +
                ", utime='" + utime + '\'' +
                '}';
    }

    /**
     * Accessors keep underscores in their names, so bean introspection yields property names such
     * as device_id and node_id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getAeskey() {
        return aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    public String getAesiv() {
        return aesiv;
    }

    public void setAesiv(String aesiv) {
        this.aesiv = aesiv;
    }

    public String getHttp_key() {
        return http_key;
    }

    public void setHttp_key(String http_key) {
        this.http_key = http_key;
    }

    public String getHttp_iv() {
        return http_iv;
    }

    public void setHttp_iv(String http_iv) {
        this.http_iv = http_iv;
    }

    public String getDevice_state() {
        return device_state;
    }

    public void setDevice_state(String device_state) {
        this.device_state = device_state;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public Object getInternet_ip() {
        return internet_ip;
    }

    public void setInternet_ip(String internet_ip) {
        this.internet_ip = internet_ip;
    }

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public String getDevice_attr_id1() {
        return device_attr_id1;
    }

    public void setDevice_attr_id1(String device_attr_id1) {
        this.device_attr_id1 = device_attr_id1;
    }

    public String getDevice_attr_value1() {
        return device_attr_value1;
    }

    public void setDevice_attr_value1(String device_attr_value1) {
        this.device_attr_value1 = device_attr_value1;
    }

    public String getDevice_attr_id2() {
        return device_attr_id2;
    }

    public void setDevice_attr_id2(String device_attr_id2) {
        this.device_attr_id2 = device_attr_id2;
    }

    public String getDevice_attr_value2() {
        return device_attr_value2;
    }

    public void setDevice_attr_value2(String device_attr_value2) {
        this.device_attr_value2 = device_attr_value2;
    }

    public String getDevice_attr_id3() {
        return device_attr_id3;
    }

    public void setDevice_attr_id3(String device_attr_id3) {
        this.device_attr_id3 = device_attr_id3;
    }

    public String getDevice_attr_value3() {
        return device_attr_value3;
    }

    public void setDevice_attr_value3(String device_attr_value3) {
        this.device_attr_value3 = device_attr_value3;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }


}
