/*
 * Holds one doorbell device record entirely as String fields: identity values, four key and IV
 * strings, state and online status, an address, a free-form info string, three id/value attribute
 * pairs, two time strings and a pair of tutk values. Each field has a plain getter and setter with
 * no checks, so any value, including null or an empty string, is stored as given and returned
 * unchanged. Nothing is derived or validated here; toString is the only method that reads every
 * field at once. There is no declared constructor, so a new instance starts with every field null.
 */
package com.jaltevel.zhome.model;

/**
 * Its fields match StatusInfoVO one for one, plus the two tutk fields, but the classes share no
 * supertype, so one cannot be passed where the other is expected and values must be copied field
 * by field.
 */
public class DoorbellStatusVO {
    /**
     * Every identifier, including id, device_id and node_id, is a String, so numeric ids keep
     * leading zeros and compare as text: "09" and "9" are different values here.
     */
    private String id;
    private String device_id;
    private String category_id;
    private String sn;
    private String device_type;
    private String node_id;

    /**
     * Key and IV values are held as text with no check on length or encoding, so whatever a caller
     * sets is exactly what a later reader gets back.
     */
    private String aeskey;
    private String aesiv;
    private String http_key;
    private String http_iv;
    /**
     * State and online status are free strings rather than an enum, so no set of allowed values is
     * enforced by this class.
     */
    private String device_state;
    private String online_status;
    private String internet_ip;
    private String device_info;
    /**
     * Three fixed attribute slots stand in for a collection: a fourth id/value pair has nowhere to
     * go, and an unused slot simply stays null.
     */
    private String device_attr_id1;
    private String device_attr_value1;
    private String device_attr_id2;
    private String device_attr_value2;
    private String device_attr_id3;
    private String device_attr_value3;
    /**
     * Times are strings with no imposed format, so sorting them as text only follows time order
     * when every writer uses the same fixed-width layout.
     */
    private String ctime;
    private String utime;

    /**
     * These two fields exist only in this class and not in StatusInfoVO, so copying a record from
     * there leaves them null.
     */
    private String tutk_id;
    private String tutk_password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accessor names keep the underscored field names, so JavaBeans introspection reports
     * properties such as device_id rather than deviceId.
     */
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

    public String getInternet_ip() {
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

    public String getTutk_id() {
        return tutk_id;
    }

    public void setTutk_id(String tutk_id) {
        this.tutk_id = tutk_id;
    }

    public String getTutk_password() {
        return tutk_password;
    }

    public void setTutk_password(String tutk_password) {
        this.tutk_password = tutk_password;
    }

    @Override
    public String toString() {
        // Concatenates all fields in declaration order, each wrapped in single quotes; an unset
        // field prints as 'null', e.g. id='null', which looks the same as the literal string
        // "null". The key, IV and tutk password values appear in full in the result.
        return "DoorbellStatusVO{" +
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
                ", tutk_id='" + tutk_id + '\'' +
                ", tutk_password='" + tutk_password + '\'' +
                '}';
    }
}
