/*
 * Orders OptimizedAdEngine instances by descending priority for sorting. As a raw Comparator it
 * casts both arguments, so any other element type throws ClassCastException.
 */
package com.leo.platformlib.business.request.optimize;

import java.util.Comparator;

/**
 * 广告平台优先级排序器
 */
public class EngineComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        return compareByPriority((OptimizedAdEngine) first, (OptimizedAdEngine) second);
    }

    /**
     * 根据优先级降序
     *
     * @param first
     * @param second
     */
    public int compareByPriority(OptimizedAdEngine first, OptimizedAdEngine second) {
        return first.getPriority() < second.getPriority() ? 1 : (first.getPriority() > second.getPriority() ? -1 : 0);
    }
}
