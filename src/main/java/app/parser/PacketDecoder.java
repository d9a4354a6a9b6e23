/*
 * Turns one received packet into a model object, a string, a pair, a list or null. Each call takes
 * the packet twice: as a list of ints, which supplies the header and the fields, and as raw bytes,
 * which supply the timestamps and the version text. The packet is accepted only when element 0 is
 * 0xAB and element 3 is 0, and element 4 then picks the layout. Most layouts take a four-byte
 * big-endian seconds value from bytes 6 to 9 and fixed fields from index 10 on. The raw-sample
 * layouts instead take a byte count at index 13 and two-byte values after it. The decoder keeps no
 * state between calls, so the singleton accessor hands out an instance with nothing in it.
 */
package app.parser;

import app.sensor.TextReading;
import app.sensor.BloodPressureRecord;
import app.sensor.TimedCount;
import app.sensor.ScheduleEntry;
import app.sensor.SeriesData;
import app.sensor.HeartRateRecord;
import app.sensor.StepsRecord;
import app.sensor.DetailRecord;
import app.sensor.ValueSeries;
import app.sensor.CodedValue;
import app.sensor.Reading;
import app.sensor.MultiSeries;

import android.util.Pair;

import java.util.ArrayList;

/**
 * Data-packet decoding entry point.
 *
 * <p>
 * All packet types are decoded by the static {@link #decode} method.
 */
public final class PacketDecoder {

    /**
     * Created lazily by getInstance. decode is static, so this instance carries no state that
     * decoding depends on.
     */
    public static PacketDecoder instance;

    /**
     * Synchronized, so two threads making the first call at the same time still create only one
     * instance.
     */
    public static synchronized PacketDecoder getInstance() {
        if (instance == null) {
            instance = new PacketDecoder();
        }
        return instance;
    }

    /**
     * Entry point for decoding a data packet.
     *
     * @param intList  Command list (命令列表)
     * @param byteList Raw byte array (原始字节数组)
     * @return Decoded result (model object, String, list or null)
     */
    @SuppressWarnings("unchecked")
    public static Object decode(ArrayList<Integer> intList, byte[] byteList) {

        // Stays null for rejected packets, for unmatched opcodes and for cases that store nothing,
        // so null means there is nothing to report.
        Object result = null;
        // A packet whose element 0 is not 0xAB, or whose element 3 is nonzero, skips the switch
        // and returns null. intList must hold at least five elements for these header checks and
        // for the opcode read below.
        if (intList.get(0).intValue() == 0xAB && intList.get(3).intValue() == 0) {
            String date = "";
            // Opcodes 0xAE and 0xAF skip the timestamp, so their packets need not reach byte 9.
            // Every other opcode parses bytes 6 to 9 here before the switch runs, including
            // opcodes the switch ignores.
            if (intList.get(4).intValue() != 0xAE && intList.get(4).intValue() != 0xAF) {
                ArrayList<String> strList = new ArrayList<String>();
                // With a null byteList, strList stays empty and the get(6) below throws
                // IndexOutOfBoundsException, so every opcode except 0xAE and 0xAF needs the raw
                // bytes.
                if (byteList != null) {
                    for (int i = 0; i < byteList.length; i++) {
                        // Masking with 0xFF turns the signed byte into 0..255 before it is
                        // formatted, and the padding below keeps each entry exactly two hex
                        // digits, so the joined entries stay byte-aligned. For example, byte -1
                        // gives "ff" and byte 5 gives "05".
                        String hex = Integer.toHexString(byteList[i] & 0xFF);
                        if (hex.length() < 2)
                            hex = "0" + hex;
                        strList.add(hex);
                    }
                }
                // seconds from the packet, written out as milliseconds
                date = Integer.parseInt(strList.get(6) + strList.get(7) + strList.get(8) + strList.get(9), 16) + "000";
            }

            // Example of the shared date: bytes 6 to 9 of 65 00 00 10 form "65000010", which
            // parses to 1694498832 seconds and gives "1694498832000". Integer.parseInt throws
            // NumberFormatException once byte 6 reaches 0x80, because the value no longer fits in
            // an int.
            switch (intList.get(4)) {
                case 0x10: {// 版本命令
                    // Copies byte 6 through the end of the packet. new String then decodes those
                    // bytes with the platform default charset.
                    byte[] versions = new byte[byteList.length - 6];
                    for (int i = 6; i < byteList.length; i++) {
                        versions[i - 6] = byteList[i];
                    }

                    String versionAPK = new String(versions);
                    int sn = versionAPK.indexOf("appver:");
                    // Returns only the text after the seven-character marker "appver:", so "abc
                    // appver:2.1" gives "2.1". Without the marker the case breaks and decode
                    // returns null.
                    if (sn != -1) {
                        return versionAPK.substring(sn + 7);
                    }
                    break;
                }
                case 0x82: {
                    // Gives the same null result as an opcode the switch does not list.
                    result = null;
                    break;
                }
                case 0x88: {
                    // Rebuilds the same hex list the shared timestamp step built, so this case
                    // parses the time again instead of using date.
                    ArrayList<String> strList = new ArrayList<String>();
                    if (byteList != null) {
                        for (int i = 0; i < byteList.length; i++) {
                            String hex = Integer.toHexString(byteList[i] & 0xFF);
                            if (hex.length() < 2)
                                hex = "0" + hex;
                            strList.add(hex);
                        }
                    }
                    String str = strList.get(6) + strList.get(7) + strList.get(8) + strList.get(9);
                    Reading wearStatusBean = new Reading();
                    // Reading gets the value first and the time second. TimedCount below sets the
                    // time first.
                    wearStatusBean.wearStatus = intList.get(10);
                    // Same conversion as date: the seconds are parsed from hex, and "000" is
                    // appended as text rather than multiplied in.
                    wearStatusBean.wearStatusTime = Integer.parseInt(str, 16) + "000";

                    result = wearStatusBean;

                    break;
                }
                case 0x8C: {
                    ArrayList<String> strList = new ArrayList<String>();
                    if (byteList != null) {
                        for (int i = 0; i < byteList.length; i++) {
                            String hex = Integer.toHexString(byteList[i] & 0xFF);
                            if (hex.length() < 2)
                                hex = "0" + hex;
                            strList.add(hex);
                        }
                    }
                    String str = strList.get(6) + strList.get(7) + strList.get(8) + strList.get(9);
                    TimedCount ecgUseStatusBean = new TimedCount();
                    // Element 10 is stored as it stands, with no range check.
                    ecgUseStatusBean.ecgUserStatus = intList.get(10);
                    ecgUseStatusBean.ecgUseStatusTime = Integer.parseInt(str, 16) + "000";

                    result = ecgUseStatusBean;
                    break;

                }
                case 0xC8: {
                    // Bytes 10 to 13 and bytes 14 to 17 are two big-endian 32-bit values. Adding
                    // the shifted parts equals OR-ing them, because the parts never overlap, so 00
                    // 00 27 10 gives 10000. A first byte of 0x80 or more makes the sum negative.
                    int stepOneHex = intList.get(10) << 24;
                    int stepTwoHex = intList.get(11) << 16;
                    int stepThreeHex = intList.get(12) << 8;
                    int stepFourHex = intList.get(13);
                    int calorieOneHex = intList.get(14) << 24;
                    int calorieTwoHex = intList.get(15) << 16;
                    int calorieThreeHex = intList.get(16) << 8;
                    int calorieFourHex = intList.get(17);
                    int step = stepOneHex + stepTwoHex + stepThreeHex + stepFourHex;
                    int calorie = calorieOneHex + calorieTwoHex + calorieThreeHex + calorieFourHex;
                    StepsRecord stepBean = new StepsRecord();
                    // Integer division drops the remainder, so a raw 123456 becomes 123 and any
                    // raw value below 1000 becomes 0.
                    stepBean.kcal = calorie / 1000;
                    stepBean.step = step;
                    // Reuses the millisecond string computed before the switch.
                    stepBean.kcalTime = date;

                    result = stepBean;
                    break;
                }
                case 0x84:
                    result = date;
                    break;
                case 0x85: {
                    TextReading batteryBean = new TextReading();
                    // Only element 10 is read, and the time comes from the shared date.
                    batteryBean.battery = intList.get(10);
                    batteryBean.batteryTime = date;

                    result = batteryBean;
                    break;
                }
                case 0xa8: {
                    ArrayList<Integer> xArr = new ArrayList<Integer>();
                    ArrayList<Integer> yArr = new ArrayList<Integer>();
                    ArrayList<String> tempArr = new ArrayList<String>();
                    ArrayList<Integer> totalTempArr = new ArrayList<Integer>();
                    DetailRecord highDetailBean = new DetailRecord();
                    highDetailBean.time = date;
                    highDetailBean.respiration = intList.get(10);
                    highDetailBean.tmod = intList.get(11);
                    highDetailBean.bloodPressureHigh = intList.get(12);
                    highDetailBean.bloodPressureLow = intList.get(13);
                    // Bytes 14 and 15 form an unsigned 16-bit value that the formatting below
                    // treats as hundredths.
                    int tempOneHex = intList.get(14) << 8;
                    int tempTwoHex = intList.get(15);
                    int tempTimeHex = tempOneHex + tempTwoHex;
                    // Formats hundredths as a string with two decimals: 3645 gives "36.45", 3605
                    // gives "36" + ".0" + "5" = "36.05", and 3600 gives "36.00". The ".0" branch
                    // adds the leading zero that concatenating the remainder would otherwise drop.
                    String tem = tempTimeHex / 100 + (tempTimeHex % 100 < 10 ? ".0" : ".") + tempTimeHex % 100; // 温度
                    highDetailBean.temperature = tem;

                    // Each list holds only this packet's values: the two pressures go to bpList,
                    // element 11 goes to bpValueList, and the temperature goes in both as text and
                    // as raw hundredths.
                    xArr.add(intList.get(12));
                    xArr.add(intList.get(13));
                    yArr.add(intList.get(11));
                    tempArr.add(tem);
                    totalTempArr.add(tempTimeHex);

                    highDetailBean.bpList = xArr;
                    highDetailBean.bpValueList = yArr;
                    highDetailBean.stList = tempArr;
                    highDetailBean.stListInt = totalTempArr;

                    result = highDetailBean;
                    break;
                }
                case 0xA9: {
                    HeartRateRecord heartRateBean = new HeartRateRecord();
                    heartRateBean.heartRate = intList.get(10);
                    heartRateBean.hrTime = date;
                    // Wraps the one reading in a single-element list, which is stored next to the
                    // scalar copy of the same value.
                    ArrayList<Integer> hrArr = new ArrayList<Integer>();
                    hrArr.add(intList.get(10));
                    heartRateBean.hrList = hrArr;
                    result = heartRateBean;
                    break;
                }
                case 0x99: {
                    ArrayList<String> strList1 = new ArrayList<String>();
                    if (byteList != null) {
                        for (int i = 0; i < byteList.length; i++) {
                            String hex = Integer.toHexString(byteList[i] & 0xFF);
                            if (hex.length() < 2)
                                hex = "0" + hex;
                            strList1.add(hex);// 时间戳
                        }
                    }
                    String timestamp = strList1.get(6) + strList1.get(7) + strList1.get(8) + strList1.get(9);
                    ValueSeries ppgRawBean = new ValueSeries();
                    ArrayList<Integer> arr = new ArrayList<Integer>();
                    ArrayList<Integer> arrTem = new ArrayList<Integer>();
                    // Element 13 counts bytes, not samples. Samples start at index 14 and take two
                    // bytes each, so a count of 6 reads indices 14 to 19 and yields three samples.
                    // With an odd count, j + 1 runs past the copied bytes and get throws.
                    int value = intList.get(13);
                    for (int j = 14; j < value + 14; j++) {
                        arr.add(intList.get(j));
                    }
                    for (int j = 0; j < arr.size(); j += 2) {
                        // Reads a big-endian unsigned pair in the range 0..65535; for example,
                        // 0x01 0x2C gives 300.
                        int amplitude = (arr.get(j) << 8) | arr.get(j + 1);
                        arrTem.add(Integer.valueOf(amplitude));
                    }

                    ppgRawBean.ppgRawTime = Integer.parseInt(timestamp, 16) + "000";
                    ppgRawBean.ppgRawList = arrTem;
                    result = ppgRawBean;
                    break;
                }
                case 0x9A: {
                    ArrayList<String> strList = new ArrayList<String>();
                    if (byteList != null) {
                        for (int i = 0; i < byteList.length; i++) {
                            String hex = Integer.toHexString(byteList[i] & 0xFF);
                            if (hex.length() < 2)
                                hex = "0" + hex;
                            strList.add(hex);
                        }
                    }
                    String timestamp = strList.get(6) + strList.get(7) + strList.get(8) + strList.get(9);
                    ArrayList<Integer> arr = new ArrayList<Integer>();
                    // Bytes 14 to 17 form one big-endian 32-bit value. Indices 10 to 13 are not
                    // read in this case, and a first byte of 0x80 or more gives a negative value.
                    int value = intList.get(14) << 24 | intList.get(15) << 16 | intList.get(16) << 8
                            | intList.get(17);
                    // The list holds that one value, the same number stored in gsrRawCount.
                    arr.add(Integer.valueOf(value));
                    ScheduleEntry gsrRawBean = new ScheduleEntry();
                    gsrRawBean.gsrRawTime = Integer.parseInt(timestamp, 16) + "000";
                    gsrRawBean.gsrRawCount = value;
                    gsrRawBean.gsrRawList = arr;
                    result = gsrRawBean;
                    break;
                }
                case 0x9b: {
                    ArrayList<String> strList = new ArrayList<String>();
                    if (byteList != null) {
                        for (int i = 0; i < byteList.length; i++) {
                            String hex = Integer.toHexString(byteList[i] & 0xFF);
                            if (hex.length() < 2)
                                hex = "0" + hex;
                            strList.add(hex);
                        }
                    }
                    String timestamp = strList.get(6) + strList.get(7) + strList.get(8) + strList.get(9);
                    ArrayList<Integer> array = new ArrayList<Integer>();
                    ArrayList<Integer> arrHig1 = new ArrayList<Integer>();
                    ArrayList<Integer> arrAe = new ArrayList<Integer>();
                    ArrayList<Integer> arrSqi = new ArrayList<Integer>();

                    ArrayList<Integer> arrRed = new ArrayList<Integer>();
                    ArrayList<Integer> arrGreen = new ArrayList<Integer>();
                    ArrayList<Integer> arrBlue = new ArrayList<Integer>();
                    // K1 is the byte length of each of the three blocks that follow. The same
                    // length is used for all three.
                    int K1 = intList.get(13);
                    // The first block covers indices 14 to K1 + 13.
                    for (int j = 14; j < K1 + 14; j++) {
                        array.add(intList.get(j));
                    }
                    // values with the top bit set are negative 16-bit numbers
                    for (int j = 0; j < array.size(); j += 2) {

                        // A high nibble above 7 means the first byte is 0x80 or more. In that case
                        // -(~(v - 1) & 32767) gives the negative value: for v = 0xFFFE, v - 1 is
                        // 0xFFFD, the complement masked to 15 bits is 2, and the result is -2.
                        // Each decoded value is added both to the combined list and to the block's
                        // own list.
                        if ((array.get(j) >> 4) > 7) {
                            arrHig1.add(Integer.valueOf(-(~(((array.get(j) << 8) | array.get(j + 1)) - 1) & 32767)));
                            arrAe.add(Integer.valueOf(-(~(((array.get(j) << 8 | array.get(j + 1)) - 1)) & 32767)));
                        } else {
                            arrHig1.add(Integer.valueOf((array.get(j) << 8) | array.get(j + 1)));
                            arrAe.add(Integer.valueOf(array.get(j) << 8 | array.get(j + 1)));
                        }

                    }

                    // The second block fills the Y list, through arrRed.
                    for (int j = K1 + 17; j < (K1 * 2) + 17; j++) {
                        // The second block starts three elements after the first one ends, at K1 +
                        // 17. With K1 = 6 it reads indices 23 to 28 and skips 20 to 22.
                        arrSqi.add(intList.get(j));
                    }
                    for (int j = 0; j < arrSqi.size(); j += 2) {

                        if ((arrSqi.get(j) >> 4) > 7) {
                            arrHig1.add(Integer.valueOf(-(~(((arrSqi.get(j) << 8) | arrSqi.get(j + 1)) - 1) & 32767)));
                            arrRed.add(Integer.valueOf(-(~(((arrSqi.get(j) << 8 | arrSqi.get(j + 1)) - 1)) & 32767)));
                        } else {
                            arrHig1.add(Integer.valueOf(arrSqi.get(j) << 8 | arrSqi.get(j + 1)));
                            arrRed.add(Integer.valueOf(arrSqi.get(j) << 8 | arrSqi.get(j + 1)));
                        }

                    }
                    // The third block's raw bytes go to arrBlue, and its decoded values go to
                    // arrGreen and then the Z list.
                    for (int j = (K1 * 2) + 20; j < (K1 * 3) + 20; j++) {
                        // The third block starts at 2 * K1 + 20. With K1 = 6 it reads indices 32
                        // to 37 and skips 29 to 31. intList must hold at least 3 * K1 + 20
                        // elements, or get throws.
                        arrBlue.add(intList.get(j));
                    }
                    for (int j = 0; j < arrBlue.size(); j += 2) {

                        if ((arrBlue.get(j) >> 4) > 7) {
                            arrHig1.add(Integer.valueOf(-(~(((arrBlue.get(j) << 8) | arrBlue.get(j + 1)) - 1) & 32767)));
                            arrGreen.add(Integer.valueOf(-(~(((arrBlue.get(j) << 8 | arrBlue.get(j + 1)) - 1)) & 32767)));
                        } else {
                            arrHig1.add(Integer.valueOf(arrBlue.get(j) << 8 | arrBlue.get(j + 1)));
                            arrGreen.add(Integer.valueOf(arrBlue.get(j) << 8 | arrBlue.get(j + 1)));
                        }

                    }

                    MultiSeries accelerationRawBean = new MultiSeries();
                    // Milliseconds string built from bytes 6 to 9 in the same way as the shared
                    // date.
                    accelerationRawBean.accelerationRawTime = Integer.parseInt(timestamp, 16) + "000";
                    accelerationRawBean.accelerationRawXList = arrAe;
                    accelerationRawBean.accelerationRawYList = arrRed;
                    accelerationRawBean.accelerationRawZList = arrGreen;
                    // The whole list holds all three decoded blocks in packet order, while X, Y and
                    // Z each hold one block.
                    accelerationRawBean.accelerationRawList = arrHig1;

                    result = accelerationRawBean;
                    break;
                }
                case 0x9c: {
                    ArrayList<String> strList = new ArrayList<String>();
                    if (byteList != null) {
                        for (int i = 0; i < byteList.length; i++) {
                            String hex = Integer.toHexString(byteList[i] & 0xFF);
                            if (hex.length() < 2)
                                hex = "0" + hex;
                            strList.add(hex);
                        }
                    }
                    String timestamp = strList.get(6) + strList.get(7) + strList.get(8) + strList.get(9);
                    ArrayList<Integer> arr = new ArrayList<Integer>();
                    ArrayList<Integer> arrHig1 = new ArrayList<Integer>();
                    ArrayList<Integer> arrHig2 = new ArrayList<Integer>();
                    ArrayList<Integer> arrHigh = new ArrayList<Integer>();
                    ArrayList<Integer> aeArr = new ArrayList<Integer>();

                    ArrayList<Integer> redArr = new ArrayList<Integer>();
                    ArrayList<Integer> greenArr = new ArrayList<Integer>();
                    // Uses the same three-block layout as the 0x9b case: the blocks start at 14,
                    // value + 17 and 2 * value + 20, and each is value bytes long. Every pair is
                    // decoded as a signed 16-bit big-endian number.
                    int value = intList.get(13);
                    for (int j = 14; j < value + 14; j++) {
                        arr.add(intList.get(j));
                    }
                    // First block: values go to arrHigh and to aeArr, which becomes the X list.
                    for (int j = 0; j < arr.size(); j += 2) {

                        if ((arr.get(j) >> 4) > 7) {
                            arrHigh.add(Integer.valueOf(-(~(((arr.get(j) << 8) | arr.get(j + 1)) - 1) & 32767)));
                            aeArr.add(Integer.valueOf(-(~(((arr.get(j) << 8 | arr.get(j + 1)) - 1)) & 32767)));
                        } else {
                            arrHigh.add(Integer.valueOf((arr.get(j) << 8) | arr.get(j + 1)));
                            aeArr.add(Integer.valueOf(arr.get(j) << 8 | arr.get(j + 1)));
                        }

                    }
                    // Second block: for example, value 4 reads indices 21 to 24. Its values are
                    // added to arrHigh after the X values and also to redArr, the Y list.
                    for (int j = value + 17; j < (value * 2) + 17; j++) {
                        arrHig1.add(intList.get(j));
                    }
                    for (int j = 0; j < arrHig1.size(); j += 2) {

                        if ((arrHig1.get(j) >> 4) > 7) {
                            arrHigh.add(Integer.valueOf(-(~(((arrHig1.get(j) << 8) | arrHig1.get(j + 1)) - 1) & 32767)));
                            redArr.add(
                                    Integer.valueOf(-(~(((arrHig1.get(j) << 8 | arrHig1.get(j + 1)) - 1)) & 32767)));
                        } else {
                            arrHigh.add(Integer.valueOf(arrHig1.get(j) << 8 | arrHig1.get(j + 1)));
                            redArr.add(Integer.valueOf(arrHig1.get(j) << 8 | arrHig1.get(j + 1)));
                        }

                    }
                    // Third block: value 4 reads indices 28 to 31. Its values go to arrHigh and to
                    // greenArr, the Z list.
                    for (int j = (value * 2) + 20; j < (value * 3) + 20; j++) {
                        arrHig2.add(intList.get(j));
                    }
                    for (int j = 0; j < arrHig2.size(); j += 2) {

                        if ((arrHig2.get(j) >> 4) > 7) {
                            arrHigh.add(Integer.valueOf(-(~(((arrHig2.get(j) << 8) | arrHig2.get(j + 1)) - 1) & 32767)));
                            greenArr.add(
                                    Integer.valueOf(-(~(((arrHig2.get(j) << 8 | arrHig2.get(j + 1)) - 1)) & 32767)));
                        } else {
                            arrHigh.add(Integer.valueOf(arrHig2.get(j) << 8 | arrHig2.get(j + 1)));
                            greenArr.add(Integer.valueOf(arrHig2.get(j) << 8 | arrHig2.get(j + 1)));
                        }

                    }

                    SeriesData gyroRawBean = new SeriesData();
                    // Milliseconds built the same way as the shared date, from bytes 6 to 9.
                    gyroRawBean.gyroRawTime = Integer.parseInt(timestamp, 16) + "000";
                    gyroRawBean.gyroRawXList = aeArr;
                    gyroRawBean.gyroRawYList = redArr;
                    gyroRawBean.gyroRawZList = greenArr;
                    // The whole list is the concatenation of X, Y and Z in that order.
                    gyroRawBean.gyroRawList = arrHigh;

                    result = gyroRawBean;
                    break;

                }
                case 0x9d: {
                    ArrayList<Integer> arr = new ArrayList<Integer>();
                    ArrayList<Integer> arrHigh = new ArrayList<Integer>();
                    // Only one block is read, at indices 14 to K1 + 13, decoded as signed 16-bit
                    // pairs. The bare list is returned without a timestamp, although the shared
                    // date step has still parsed the bytes.
                    int K1 = intList.get(13);
                    for (int j = 14; j < K1 + 14; j++) {
                        arr.add(intList.get(j));
                    }
                    // An odd K1 makes arr.get(j + 1) run past the end of the list, so K1 must be
                    // even.
                    for (int j = 0; j < arr.size(); j += 2) {

                        if ((arr.get(j) >> 4) > 7) {
                            arrHigh.add(Integer.valueOf(-(~(((arr.get(j) << 8) | arr.get(j + 1)) - 1) & 32767)));
                        } else {
                            arrHigh.add(Integer.valueOf(arr.get(j) << 8 | arr.get(j + 1)));
                        }

                    }

                    result = arrHigh;
                    break;

                }
                case 0xAB: {
                    ArrayList<String> strList = new ArrayList<>();
                    if (byteList != null) {
                        for (int i = 0; i < byteList.length; i++) {
                            String hex = Integer.toHexString(byteList[i] & 0xFF);
                            if (hex.length() < 2)
                                hex = "0" + hex;
                            strList.add(hex);
                        }
                    }
                    // Takes the same bytes 6 to 9 as the other timed records.
                    String s = strList.get(6) + strList.get(7) + strList.get(8) + strList.get(9);
                    CodedValue bloodOxygenBean = new CodedValue();

                    bloodOxygenBean.bloodOxygen = intList.get(10);
                    // Unlike most timed records, this time stays in seconds with no "000"
                    // appended, so "65000010" becomes "1694498832".
                    bloodOxygenBean.bloodOxygenTime = "" + Integer.parseInt(s, 16);

                    result = bloodOxygenBean;
                    break;
                }
                case 0xAC: {
                    ArrayList<String> strList = new ArrayList<>();
                    if (byteList != null) {
                        for (int i = 0; i < byteList.length; i++) {
                            String hex = Integer.toHexString(byteList[i] & 0xFF);
                            if (hex.length() < 2)
                                hex = "0" + hex;
                            strList.add(hex);
                        }
                    }
                    String s = strList.get(6) + strList.get(7) + strList.get(8) + strList.get(9);
                    BloodPressureRecord bloodPressureBean = new BloodPressureRecord();
                    // High comes from index 11 and low from index 10, the reverse of their order in the
                    // packet.
                    bloodPressureBean.bloodPressureHigh = intList.get(11);
                    bloodPressureBean.bloodPressureLow = intList.get(10);
                    // Also kept in seconds, matching the 0xAB case rather than the cases that
                    // append "000".
                    bloodPressureBean.bloodTime = "" + Integer.parseInt(s, 16);

                    result = bloodPressureBean;
                    break;
                }
                case 0xAE: {
                    // The first member of the pair tells the two opcodes apart: 1 here and 2 for
                    // 0xAF. The second member is element 6, which these opcodes read in place of a
                    // timestamp.
                    Pair<Integer, Integer> vbBean = new Pair<>(1, intList.get(6));

                    result = vbBean;
                    break;
                }
                case 0xAD: {
                    ArrayList<String> strList = new ArrayList<>();
                    if (byteList != null) {
                        for (int i = 0; i < byteList.length; i++) {
                            String hex = Integer.toHexString(byteList[i] & 0xFF);
                            if (hex.length() < 2)
                                hex = "0" + hex;
                            strList.add(hex);
                        }
                    }
                    String a = strList.get(6);
                    String b = strList.get(7);
                    String c = strList.get(8);
                    String d = strList.get(9);

                    int tempRedNoise = intList.get(14);
                    int tempLevelNoise = intList.get(15);

                    result = null;
                    break;
                }
                case 0xAF: {
                    // Same shape as the 0xAE pair, with 2 as the first member.
                    Pair<Integer, Integer> vbBean = new Pair<>(2, intList.get(6));

                    result = vbBean;
                    break;

                }
                case 0xB8: {
                    ArrayList<Integer> payload = new ArrayList<Integer>();
                    int size = intList.size();
                    // When elements 10 and 11 are equal, the payload from index 13 is copied and
                    // parsed, and then null is returned directly. Otherwise the payload is copied
                    // and the case breaks, so result is also null.
                    if (intList.get(10).intValue() == intList.get(11).intValue()) {
                        for (int i = 13; i < size; i++) {
                            payload.add(intList.get(i));
                        }
                        ArrayList<String> strList = new ArrayList<String>();
                        if (byteList != null) {
                            for (int i = 0; i < byteList.length; i++) {
                                String hex = Integer.toHexString(byteList[i] & 0xFF);
                                if (hex.length() < 2)
                                    hex = "0" + hex;
                                strList.add(hex);
                            }
                        }
                        // Three two-byte hex strings are taken from bytes 13 to 18, ahead of the
                        // records that start at byte 19.
                        String first = strList.get(13) + strList.get(14);
                        String second = strList.get(15) + strList.get(16);
                        String third = strList.get(17) + strList.get(18);
                        ArrayList<Long> items = new ArrayList<Long>();
                        // records of five entries each, starting at index 19
                        for (int i = 19; i + 4 < size; i += 5) {
                            String value = strList.get(i) + strList.get(i + 1) + strList.get(i + 2)
                                    + strList.get(i + 3);
                            // Long.parseLong accepts every four-byte value, so unlike the int
                            // timestamps this parse cannot overflow.
                            items.add(Long.parseLong(value, 16));
                        }
                        return null;
                    }
                    for (int i = 13; i < size; i++) {
                        payload.add(intList.get(i));
                    }
                    break;
                }

                // An unknown opcode returns null, but only after the shared timestamp step has
                // run, so it still needs bytes up to index 9.
                default:
                    break;
            }
        }
        // Every case that breaks reaches this line; case 0x10 with a version marker and case 0xB8
        // with equal elements return earlier.
        return result;
    }
}
