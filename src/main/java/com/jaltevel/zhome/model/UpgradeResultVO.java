/*
 * Reports an upgrade outcome as a current version string plus two integer codes. No code values
 * are defined or checked here.
 */
package com.jaltevel.zhome.model;

public class UpgradeResultVO {
    private String curversion;
    /**
     * Both codes are primitive ints, so an instance whose codes were never set reads 0 for each
     * rather than null.
     */
    private int status;
    private int down_result;

    public String getCurversion() {
        return curversion;
    }

    public void setCurversion(String curversion) {
        this.curversion = curversion;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDown_result() {
        return down_result;
    }

    public void setDown_result(int down_result) {
        this.down_result = down_result;
    }

    @Override
    public String toString() {
        return "UpgradeResultVO{" +
                "curversion='" + curversion + '\'' +
                ", status=" + status +
                ", down_result=" + down_result +
                '}';
    }
}
