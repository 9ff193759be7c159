package com.velveza.libraryasustorlogin.login.wol;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * A class used to send a Wake-on-LAN (WoL) Magic Packet. 
 *      
 * Wake-on-LAN is an Ethernet networking standard that allows a computer 
 * to be turned on or woken up from sleep mode by a network message.         
 *        
 * A "Magic Packet" is a broadcast frame containing anywhere within its 
 * payload 6 bytes of all 255 (FF FF FF FF FF FF in hexadecimal), followed 
 * by sixteen repetitions of the target computer's 48-bit MAC address, 
 * for a total of 102 bytes. 
 *        
 */ 
public class MagicPacket { 

    public static final String MACADDR = "00:00:5e:00:53:01";

    /**
     * Where packets go; the system property velveza.wol.address replaces it (tests: 127.0.0.1).
     */
    public static final String BROADCAST = "255.255.255.255";

    /**
     * UDP destination port for every packet sent by send; the system property velveza.wol.port
     * replaces it.
     */
    public static final int PORT = 80;

    public static final char SEPARATOR = ':';

    /**
     * Sends a Magic Packet to the broadcast address for each given MAC
     * address on a background thread.
     *
     * @param mac The MAC addresses which are the targets of the Magic Packets.
     * @return Always an empty string.
     */
    public static String send(final String[] mac) throws UnknownHostException, SocketException, IOException, IllegalArgumentException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                for (int j = 0; j < mac.length; j++){
                    String[] macAddrArray = null;
                    try {
                        macAddrArray = validateMac(mac[j].toString());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // Skip invalid MAC addresses
                    if (macAddrArray == null) {
                        continue;
                    }
                    byte wakeUpPkt [] = new byte[6];
                    for (i = 0; i < 6; i++) {
                        wakeUpPkt[i] = (byte) Integer.parseInt(macAddrArray[i], 16);
                    }

                    byte packet[] = new byte[102];
                    // 6 bytes of FF
                    for (i = 0; i < 6; i++) packet[i] = (byte) 0xFF;
                    // Repeat the wake up packet 16 times.
                    for (; i < 102; i += 6)
                        System.arraycopy(wakeUpPkt, 0, packet, i, 6);

                    try {
                        // The MAC in hex.
                        byte [] macBytes = wakeUpPkt;

                        // The 16 times MAC with 6 before.
                        byte [] bytes = new byte[6 + 16 * macBytes.length];
                        // The first 6 bytes.
                        for (i = 0; i < 6; i++) {
                            bytes[i] = (byte) 0xff;
                        }
                        // The next set of 16 MAC addresses.
                        for (i = 6; i < bytes.length; i += macBytes.length) {
                            System.arraycopy(macBytes, 0, bytes, i, macBytes.length);
                        }

                        InetAddress address = InetAddress.getByName(System.getProperty("velveza.wol.address", BROADCAST));
                        DatagramPacket myPacket = new DatagramPacket(bytes, bytes.length, address, Integer.getInteger("velveza.wol.port", PORT));
                        DatagramSocket socket = new DatagramSocket();
                        try {
                            socket.send(myPacket);
                        } finally {
                            socket.close();
                        }
                        System.out.println("Wake-on-LAN packet sent.");
                    } catch (Exception e) {
                        System.out.println("Failed to send Wake-on-LAN packet:" + e);
                    }
                }
            }
        }).start();
        return "";
    }

    /**
     * Convert a MAC address into bytes.
     * 将MAC地址转换为字节。
     * @param macStr The MAC address as a String.
     * MAC地址作为字符串。
     *
     * @return The MAC address as bytes.
     * 字节形式的MAC地址。
     */
    private static byte[] getMacBytes(String macStr)
            throws IllegalArgumentException {
        byte[] bytes = new byte[6];
        // ':' and '-' may be mixed within one address. Any count other than six parts is rejected.
        String[] hex = macStr.split("(\\:|\\-)");
        // Split up the macStr
        if (hex.length != 6) {
            throw new IllegalArgumentException("Invalid MAC address.");
        }
        // Convert hex string to byte values
        try {
            for (int i = 0; i < 6; i++) {
                Integer x = Integer.valueOf(hex[i], 16);
                // byteValue keeps the low 8 bits, so "ff" gives 255, which is stored as (byte) -1,
                // i.e. 0xFF.
                bytes[i] = x.byteValue();
            }
        } catch(NumberFormatException e) {
            throw new IllegalArgumentException("Invalid hex digit in MAC address.");
        }
        return bytes;
    }

    /**
     * Clean a MAC address of extra characters so that its format is common.
     * 清除一个MAC地址的额外字符，这样它的格式就是常见的。
     *
     * @param mac The string denoting an potentially messy MAC address. It must
     * be your responsibility to ensure that the argument does not also denote
     * an entirely bogus MAC address as this method cannot verify that.
     * @return The macStr with the delimiters :, - and ; reduced to :. Hex
     * letters in mixed case are switched to lower case.
     * @throws IllegalArgumentException If the MAC address is incorrectly
     * formatted.
     */
    public static String cleanMac(String mac) throws IllegalArgumentException {
        // Separators come back as ':', because validateMac already maps ';' and each octet is
        // rejoined with SEPARATOR.
        String[] macBytes = validateMac(mac);
        StringBuffer sb = new StringBuffer();

        StringBuffer tempstr = new StringBuffer();
        for(int i=0; i < macBytes.length; ++i){
            tempstr.append(macBytes[i]);
        }

        // A fixed locale keeps the case test independent of the device default locale.
        boolean hasUpperCase = !tempstr.toString().toLowerCase(Locale.TAIWAN).equals(tempstr.toString());
        boolean hasLowerCase = !tempstr.toString().toUpperCase(Locale.TAIWAN).equals(tempstr.toString());

        tempstr = new StringBuffer();
        // Case is changed only when both cases appear. "AA:bb:..." becomes lower case, while
        // "AA:BB:..." keeps its upper case.
        if (hasUpperCase && hasLowerCase) {
            for (int i = 0; i < macBytes.length; ++i) {
                tempstr.append(macBytes[i].toLowerCase(Locale.TAIWAN));
                if (i < macBytes.length - 1) {
                    tempstr.append(SEPARATOR);
                }
            }
            return tempstr.toString();
        }

        for (int i = 0; i < macBytes.length; ++i) {
            sb.append(macBytes[i]);
            if (i < macBytes.length - 1) {
                sb.append(SEPARATOR);
            }
        }
        return sb.toString();

    }

    /**
     * Validate a MAC address.
     * 验证MAC地址。
     *
     * @param input The MAC address as a String.
     * MAC地址作为字符串。
     *
     * @return An array of MAC byte values as Strings.
     * MAC byte值的数组为字符串。
     */
    private static String[] validateMac(String input) throws IllegalArgumentException {
        // This must run before the pattern check, because the pattern accepts only '-' and ':'.
        if(input.contains(";"))
            input = input.replace(";", ":");

        // Insert separators into a MAC written without delimiters
        if(input.matches("([a-zA-Z0-9]){12}")){
            String tmpcontenet = "";
            for(int i = 0 ; i < input.length() ; i++){
                // A colon goes before indexes 2, 4, ... 10. For example, "001122aabbcc" becomes
                // "00:11:22:aa:bb:cc".
                if( i > 1 && i % 2 == 0){
                    tmpcontenet += ":";
                }
                tmpcontenet += input.charAt(i);
            }
            input = tmpcontenet;
        }


        Pattern p = Pattern.compile("((([0-9a-fA-F]){2}[-:]){5}([0-9a-fA-F]){2})");
        Matcher m = p.matcher(input);
        // find() takes the first valid address anywhere in the input and ignores surrounding text.
        // For example, "mac 00-11-22-33-44-55 x" yields 00, 11, 22, 33, 44, 55.
        if (!m.find()) {
            throw new IllegalArgumentException("Invalid MAC address");
        }
        // Split into octets
        return m.group().split("(\\:|\\-)");
    }
}
