package com.leo.platformlib.entity;

/**
 * One ad source of a slot, as the sdkconfig "provider" entries give it: the source's name, its
 * placement (appkey), access, the longest wait for an answer and its share of the requests.
 */
public class AdSourceConfig {

    public String name;
    public String appKey;
    public String access;
    public long maxWait;
    public double rate;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdSourceConfig)) {
            return false;
        }
        AdSourceConfig other = (AdSourceConfig) obj;
        // Equality and hash both come from toString. Two entries are equal exactly when all five
        // fields print alike, and a null field prints as "null".
        return toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return name + "|" + appKey + "|" + access + "|" + maxWait + "|" + rate;
    }
}
