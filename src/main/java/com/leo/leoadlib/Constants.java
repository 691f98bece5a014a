/*
 * Holds the API level and protocol version values, plus the key names for optional extra request
 * parameters: age, gender, category and keywords.
 */
package com.leo.leoadlib;

public class Constants {

    /**
     * apiLevel and protocolVersion are public and non-final, so any code can change them at
     * runtime.
     */
    public static  int apiLevel = 2;

    public static String protocolVersion = "1";

    /* Extra.age
     * 请求附加参数
     */
    public static final String KEY_REQUEST_EXTRA_AGE                         = "age";
    /* Extra.gender
     * 请求附加参数
     */
    public static final String KEY_REQUEST_EXTRA_GENDER                      = "gender";
    /* Extra.category
     * 请求附加参数
     */
    public static final String KEY_REQUEST_EXTRA_CATEGORY                    = "category";
    /* Extra.keywords
     * 请求附加参数
     */
    public static final String KEY_REQUEST_EXTRA_KEYWORDS                      ="keywords";

}
