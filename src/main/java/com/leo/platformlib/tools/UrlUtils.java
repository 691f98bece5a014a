package com.leo.platformlib.tools;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    private static String tag = UrlUtils.class.getSimpleName();

    /**
     * Replaces every "name=value" pair for the given name, with the name quoted so regex
     * characters are taken literally; e.g. replaceParam("a=1&b=2", "a", "9") gives "a=9&b=2".
     * Only whole names count: "ba=1" is not a pair for "a".
     */
    public static String replaceParam(String url, String paramName, String paramValue) {
        if (url == null || paramName == null)
            return url;
        return url.replaceAll("(?<=^|[?&])(" + Pattern.quote(paramName) + "=[^&]*)",
                Matcher.quoteReplacement(paramName + "=" + paramValue));
    }

    public static String buildUrl(String reqUrl, Map<String, String> param) {
        StringBuffer sb = new StringBuffer();
        if (reqUrl != null) {
            sb.append(reqUrl);
            // Parameters are appended in the map's iteration order and are not URL-encoded.
            if (param != null && !param.isEmpty()) {
                StringBuffer bf = new StringBuffer(sb);
                bf.append("?");
                Set<Entry<String, String>> entrys = param.entrySet();
                for (Entry<String, String> entry : entrys) {
                    bf.append(entry.getKey() + "=" + entry.getValue());
                    bf.append("&");
                }
                String str = bf.toString();
                // Drops the trailing "&", e.g. "u?x=1&" becomes "u?x=1"; without parameters the
                // bare URL is kept.
                if (str.endsWith("&")) {
                    str = str.substring(0, str.length() - 1);
                    sb = new StringBuffer(str);
                }

            }
        }

        // remove blank spaces
        return sb.toString().replaceAll(" ", "");
    }

}
