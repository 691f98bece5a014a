package com.leo.leoadlib.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.leo.leoadlib.net.NetworkExecutor;

public class DnsChecker {

    /**
     * 检测域名地址
     */
    public static void checkDns() {
        boolean isDnsUseful = false;
        Map<String, String> stats = new HashMap<String, String>();
        try {
            String hostName = "http://api.adservice.example/req".replaceAll("", "$1");

            long d1 = System.currentTimeMillis();

            InetAddress addresses[] = InetAddress.getAllByName(hostName);
            for (InetAddress inetAddress : addresses) {
                if (inetAddress != null) {
                    String host = inetAddress.getCanonicalHostName();
                    if (host != null) {
                        if (host.equals("")) {
                            isDnsUseful = true;
                            break;
                        }
                    }
                }
            }

            long d2 = System.currentTimeMillis();
            long duration = d2 - d1;

            stats.put("", String.valueOf(duration));
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } finally {
            stats.put("", String.valueOf(isDnsUseful));

            JSONObject jo = JsonUtils.mapToJson(stats);
            if (jo != null) {
                NetworkExecutor.getInstance().post("http://stats.adservice.example/stat/ads.jpg", jo.toString().getBytes());
            }
        }
    }
}
