/*
 * Formats schedule and date text from app string resources, and tests single bits of a byte.
 * GetReaptTime joins the localized names of the selected days, or uses the one-time label when
 * Oneway is set, then trims one trailing comma. getWeekOfDate turns a timestamp in seconds into a
 * localized weekday name. Bit0IsOne through Bit7IsOne each test one bit, counting from the lowest.
 */
package com.jaltevel.zhome.utils;

import android.content.res.Resources;

import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;

import java.util.Calendar;
import java.util.Date;

public class BitUtils {
    /**
     * Day strings are appended with no separator added here, so the trailing-comma trim only has
     * an effect when the resource strings themselves end in a comma.
     */
    public static String GetReaptTime(boolean Sun, boolean Mon, boolean Tue, boolean Wed, boolean Thu, boolean Fri, boolean Sat, boolean Oneway) {
        StringBuilder dayinfo = new StringBuilder();
        if (Sun) {
            dayinfo.append(MyApplication.getInstance().getResources().getString(R.string.sun));
        }
        if (Mon) {
            dayinfo.append(MyApplication.getInstance().getResources().getString(R.string.mon));
        }
        if (Tue) {
            dayinfo.append(MyApplication.getInstance().getResources().getString(R.string.tue));
        }
        if (Wed) {
            dayinfo.append(MyApplication.getInstance().getResources().getString(R.string.wed));
        }
        if (Thu) {
            dayinfo.append(MyApplication.getInstance().getResources().getString(R.string.thu));
        }
        if (Fri) {
            dayinfo.append(MyApplication.getInstance().getResources().getString(R.string.fri));
        }
        if (Sat) {
            dayinfo.append(MyApplication.getInstance().getResources().getString(R.string.sat));
        }
        if (Oneway) {
            // Oneway overrides every day flag: the text built so far is discarded and replaced by
            // the one-time label.
            dayinfo.delete(0, dayinfo.length());
            dayinfo.append(MyApplication.getInstance().getResources().getString(R.string.only_one));
        }
        // With no day selected and Oneway false, the result is empty. This check keeps the
        // substring below from starting at index -1.
        if (dayinfo.length() == 0) {
            return dayinfo.toString();
        }
        String lastString = dayinfo.substring(dayinfo.length() - 1, dayinfo.length());
        if (lastString.equals(",")) {
            dayinfo.delete(dayinfo.length() - 1, dayinfo.length());
        }
        return dayinfo.toString();
    }

    public static String getWeekOfDate(String time) {
        Resources resource= MyApplication.getInstance().getResources();
        final String[] weekDays = {resource.getString(R.string.label_sun), resource.getString(R.string.label_mon), resource.getString(R.string.label_tue), resource.getString(R.string.label_wed)
                , resource.getString(R.string.label_thu), resource.getString(R.string.label_fri), resource.getString(R.string.label_sat)};
        Calendar cal = Calendar.getInstance();
        // time is a count of seconds since the epoch, written as decimal text, and is scaled to
        // milliseconds. For example, "86400" becomes 86400000 ms, one day after the epoch.
        // Non-numeric text throws NumberFormatException, and the weekday is taken in the device's
        // default time zone.
        Date date=new Date(Long.parseLong(time)*1000);
        cal.setTime(date);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting one puts Sunday at
        // index 0 of weekDays.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];

    }
    //0000 0001
    public static boolean Bit0IsOne(byte data) {
        // Masking with 0xff keeps the byte's 8 bits without sign extension. For example, the byte
        // -128 becomes 128 (0x80).
        int hex16 = data & 0xff ;//转为无符号值
        hex16&=0x01;
        if(hex16==1){
            return true;
        }else{
            return false;
        }
    }

    //0000 0010
    public static boolean Bit1IsOne(byte data) {
        int hex16 = data & 0xff ;//转为无符号值
        // From here on the result is compared with the mask rather than 1, because the surviving
        // bit keeps its position. For example, 0x06 & 0x02 is 0x02, so this returns true.
        hex16&=0x02;
        if(hex16==0x02){
            return true;
        }else{
            return false;
        }
    }

    //0000 0100
    public static boolean Bit2IsOne(byte data) {
        int hex16 = data & 0xff ;//转为无符号值
        hex16&=0x04;
        if(hex16==0x04){
            return true;
        }else{
            return false;
        }
    }

    //0000 1000
    public static boolean Bit3IsOne(byte data) {
        int hex16 = data & 0xff ;//转为无符号值
        hex16&=0x08;
        if(hex16==0x08){
            return true;
        }else{
            return false;
        }
    }

    //0001 0000
    public static boolean Bit4IsOne(byte data) {
        int hex16 = data & 0xff ;//转为无符号值
        hex16&=0x10;
        if(hex16==0x10){
            return true;
        }else{
            return false;
        }
    }

    //0010 0000
    public static boolean Bit5IsOne(byte data) {
        int hex16 = data & 0xff ;//转为无符号值
        hex16&=0x20;
        if(hex16==0x20){
            return true;
        }else{
            return false;
        }
    }

    //0100 0000
    public static boolean Bit6IsOne(byte data) {
        int hex16 = data & 0xff ;//转为无符号值
        hex16&=0x40;
        if(hex16==0x40){
            return true;
        }else{
            return false;
        }
    }

    //1000 0000
    public static boolean Bit7IsOne(byte data) {
        int hex16 = data & 0xff ;//转为无符号值
        hex16&=0x80;
        // For data -1 (0xff) every one of these checks returns true; for 0x80 only this one does.
        if(hex16==0x80){
            return true;
        }else{
            return false;
        }
    }
}
