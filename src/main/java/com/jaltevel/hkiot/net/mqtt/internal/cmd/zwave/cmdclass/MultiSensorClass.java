/*
 * Decodes a multilevel sensor report into sensor type, precision, scale and a scaled decimal
 * string, then maps type and scale to a unit label; getScaleStr depends on fields that parse sets.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass;

import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.base.BaseClass;
import com.jaltevel.hkiot.util.ByteDataConvertUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class MultiSensorClass extends BaseClass {

    public static final int SENSOR_TYPE_TEMP = 0x01;
    public static final int SENSOR_TYPE_LUX = 0x03;
    public static final int SENSOR_TYPE_HUMIDITY = 0x05;
    public int sensorType;
    public int scale;
    public int precision;
    public int value;
    public String valueStr;

    @Override
    public void parse(byte[] content) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(content));
        node = dataInputStream.readByte() & 0xff;
        funId = dataInputStream.readByte() & 0xff;
        funCmd = dataInputStream.readByte() & 0xff;

        // Unlike the three header bytes, this byte is stored without the 0xff mask.
        sensorType = dataInputStream.readByte();
        byte b = dataInputStream.readByte();
        // Worked example: b = 0x22 gives precision 1, scale 0 and size 2, so a temperature value
        // of 235 passes 23.5 to formatDouble and reports unit C.
        precision = (byte)((b&0x00ff) >> 5);
        scale = (byte)((b&0x001f) >> 3);
        // The low three bits cap size at 7 bytes.
        int size = b&0x0007;

        byte[] bytes = new byte[size];
        // read copies the value bytes that follow the fifth byte into bytes, which BinToInt then
        // decodes from index 0.
        dataInputStream.read(bytes);
        dataInputStream.close();
        value = ByteDataConvertUtil.BinToInt(bytes, 0, size);
        valueStr = ByteDataConvertUtil.formatDouble((double)value / (double)Math.pow(10, precision), precision);
    }

    /**
     * Chooses a unit table by sensorType; types other than 1, 3 and 5 return an empty string.
     */
    public String getScaleStr(){
        String str = "";
        switch (sensorType){
            case SENSOR_TYPE_TEMP:
                str = getScaleForTemp();
                break;
            case SENSOR_TYPE_HUMIDITY:
                str = getScaleForHumidity();
                break;
            case SENSOR_TYPE_LUX:
                str = getScaleForLux();
                break;
        }
        return str;
    }

    private String getScaleForTemp(){
        String str = "";
        switch (scale) {
            case 0:
                str = "C";
                break;
            case 1:
                str = "F";
                break;
        }
        return str;
    }

    /**
     * Only scale 1 maps to Lux; every other scale gives an empty string.
     */
    private String getScaleForLux(){
        return scale == 1 ? "Lux" : "";
    }

    private String getScaleForHumidity(){
        String str = "";
        switch (scale){
            case 0:
                str = "%";
                break;
            case 1:
                str = "g/m³";
                break;
        }
        return str;
    }

    @Override
    public String toString() {
        return "MultiSensorClass{" +
                "sensorType=" + sensorType +
                ", scale=" + scale +
                ", precision=" + precision +
                ", value=" + value +
                ", valueStr='" + valueStr + '\'' +
                '}';
    }
}
