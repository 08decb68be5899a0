package com.meituan.mtrace;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class TraceHelper {

    /**
     * This host's IPv4 address: the first one of an interface that is up and not loopback, else
     * the local host's, else 127.0.0.1.
     */
    public static String ip = localIp();

    private TraceHelper() {
    }

    private static String localIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            return "127.0.0.1";
        }
    }

    /**
     * Packs a dotted IPv4 address into an int, first octet highest; 0 when blank or not an address.
     */
    public static int ipToInt(String ip) {
        if (StringUtil.isBlank(ip)) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        int result = 0;
        for (String part : parts) {
            int octet;
            try {
                octet = Integer.parseInt(part);
            } catch (NumberFormatException e) {
                return 0;
            }
            if (octet < 0 || octet > 255) {
                return 0;
            }
            result = (result << 8) | octet;
        }
        return result;
    }
}
