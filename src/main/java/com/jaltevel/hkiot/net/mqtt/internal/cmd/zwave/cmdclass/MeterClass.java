/*
 * Decodes a meter report into meter type, scale, precision and a scaled decimal string, and turns
 * the type and scale into a unit label. parse must run before getScaleStr, which reads the
 * meterType and scale fields that parse sets; parse logs both steps through DebugLog.e.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass;

import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.base.BaseClass;
import com.jaltevel.hkiot.util.ByteDataConvertUtil;
import com.jaltevel.hkiot.util.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class MeterClass extends BaseClass {

    /**
     * Meter type codes compared against meterType, the low five bits of the fourth content byte.
     */
    private static final int METER_TYPE_ELECTRIC = 1;
    private static final int METER_TYPE_GAS = 2;
    private static final int METER_TYPE_WATER = 3;
    public int value;
    public String valueStr;
    public int meterType;
    /**
     * Ranges from 0 to 7: bit 7 of the type byte gives bit 2, and bits 3 to 4 of the precision
     * byte give bits 0 to 1.
     */
    public int scale;
    public int precision;

    @Override
    public void parse(byte[] content) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(content));
        node = dataInputStream.readByte() & 0xff;
        funId = dataInputStream.readByte() & 0xff;
        funCmd = dataInputStream.readByte() & 0xff;

        byte meterTypeByte = dataInputStream.readByte();
        // Masking with 0x1f keeps bits 0 to 4; bit 7 is still needed below for scale, so the raw
        // byte is kept.
        meterType = meterTypeByte & 0x1f;

        // Worked example: type byte 0x81 and this byte 0x4A give meterType 1, scale 4 | 1 = 5 (A),
        // precision 2 and size 2.
        byte precisionScaleByte = dataInputStream.readByte();
        //Scale在Precision字段下的3-4bit
        scale = (byte)((meterTypeByte & 0x00ff) >> 7) << 2
                | (byte)((precisionScaleByte & 0x1f) >> 3);
        //Precision在获取的1byte的高3位
        precision = (precisionScaleByte & 0x00ff) >> 5;
        DebugLog.e( "meterType:" + meterType + ", scale:" + scale + ", precision:" + precision);

        //Value Size是低前3bit
        int size = precisionScaleByte & 0x07;
        // Reads size bytes straight from the array at index 5, just after the precision byte, so
        // the stream's position does not matter; the three-bit mask limits size to 0 to 7.
        value = ByteDataConvertUtil.BinToInt(content, 5, size);
        // The raw value is divided by 10 to the power precision, so 1234 with precision 2 passes
        // 12.34 to formatDouble.
        valueStr = ByteDataConvertUtil.formatDouble((double)value / (double)Math.pow(10, precision), precision);
        DebugLog.e( "size:" + size + ", value:" + value + ", valueStr:" + valueStr);
        dataInputStream.close();
    }

    /**
     * Picks the unit table by meterType; any type other than 1, 2 or 3 gives an empty string.
     */
    public String getScaleStr(){
        String str = "";
        switch (meterType) {
            case METER_TYPE_ELECTRIC:
                str = getScaleForElectric();
                break;
            case METER_TYPE_GAS:
                str = getScaleForCAS();
                break;
            case METER_TYPE_WATER:
                str = getScaleForWater();
                break;
        }
        return str;
    }

    /**
     * Scale 7, the one value the three bits allow past POWER_FACTOR, falls through to an empty
     * string.
     */
    private String getScaleForElectric(){
        String str = "";
        switch (scale) {
            case METER_SCALE_ELECTRIC.KWH:
                str = "kWh";
                break;
            case METER_SCALE_ELECTRIC.KVAH:
                str = "kVAh";
                break;
            case METER_SCALE_ELECTRIC.W:
                str = "W";
                break;
            case METER_SCALE_ELECTRIC.PULSE_COUNT:
                str = "Pulse Count";
                break;
            case METER_SCALE_ELECTRIC.V:
                str = "V";
                break;
            case METER_SCALE_ELECTRIC.A:
                str = "A";
                break;
            case METER_SCALE_ELECTRIC.POWER_FACTOR:
                str = "Power Factor";
                break;
        }
        return str;
    }

    /**
     * Gas scales 4 to 7 have no case and return an empty string.
     */
    private String getScaleForCAS(){
        String str = "";
        switch (scale){
            case METER_SCALE_GAS.CUBIC_METERS:
                str = "Cubic meters";
                break;
            case METER_SCALE_GAS.CUBIC_FEET:
                str = "Cubic feet";
                break;
            case METER_SCALE_GAS.RESERVED:
                str = "Reserved";
                break;
            case METER_SCALE_GAS.PULSE_COUNT:
                str = "Pulse count";
                break;
        }
        return str;
    }

    /**
     * Water scales 4 to 7 have no case and return an empty string.
     */
    private String getScaleForWater(){
        String str = "";
        switch (scale){
            case METER_SCALE_WATER.CUBIC_METERS:
                str = "Cubic meters";
                break;
            case METER_SCALE_WATER.CUBIC_FEET:
                str = "Cubic feet";
                break;
            case METER_SCALE_WATER.US_GALLONS:
                str = "US gallons";
                break;
            case METER_SCALE_WATER.PULSE_COUNT:
                str = "Pulse count";
                break;
        }
        return str;
    }

    public static final class METER_SCALE_ELECTRIC{
        public static final int KWH = 0;
        public static final int KVAH = 1;
        public static final int W = 2;
        public static final int PULSE_COUNT = 3;
        public static final int V = 4;
        public static final int A = 5;
        public static final int POWER_FACTOR = 6;
    }

    public static final class METER_SCALE_GAS{
        public static final int CUBIC_METERS = 0;
        public static final int CUBIC_FEET = 1;
        public static final int RESERVED = 2;
        public static final int PULSE_COUNT = 3;
    }

    public static final class METER_SCALE_WATER{
        public static final int CUBIC_METERS = 0;
        public static final int CUBIC_FEET = 1;
        public static final int US_GALLONS = 2;
        public static final int PULSE_COUNT = 3;
    }
}
