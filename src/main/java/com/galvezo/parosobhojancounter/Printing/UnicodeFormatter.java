package com.galvezo.parosobhojancounter.Printing;

import java.util.ArrayList;
import java.util.List;

/** Hex helpers that turn the logo's bit rows into the bytes of a raster image command. */
public class UnicodeFormatter {

    /** Each row of '0'/'1' characters (a multiple of 8 long) becomes a row of hex digits. */
    public static List<String> binaryListToHexStringList(List<String> list) {
        List<String> hexList = new ArrayList<>();
        for (String binaryRow : list) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i + 8 <= binaryRow.length(); i += 8) {
                sb.append(String.format("%02X", Integer.parseInt(binaryRow.substring(i, i + 8), 2)));
            }
            hexList.add(sb.toString());
        }
        return hexList;
    }

    /** Joins the hex strings and turns each pair of digits into a byte. */
    public static byte[] hexList2Byte(List<String> list) {
        StringBuilder hex = new StringBuilder();
        for (String s : list) {
            hex.append(s);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
