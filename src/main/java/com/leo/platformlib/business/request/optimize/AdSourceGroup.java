/*
 * Holds one slot's ad-source group name and its provider configs as parsed from the cached
 * sequence config. Equality and hash both cover slot, group and provider list, so AdSourceManager
 * can use List.contains to spot a group whose configuration changed.
 */
package com.leo.platformlib.business.request.optimize;

import com.leo.platformlib.entity.AdSourceConfig;

import java.util.List;

public class AdSourceGroup {

    private String slot;
    private String group;
    private List<AdSourceConfig> providers;

    public AdSourceGroup(String slot, String group, List<AdSourceConfig> dataList) {
        this.slot = slot;
        this.group = group;
        providers = dataList;
    }

    /**
     * 获取组的标志名称
     */
    public String getGroup() {
        return group;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;

        } else if (obj instanceof AdSourceGroup) {
            AdSourceGroup target = (AdSourceGroup) obj;
            if (slot.equals(target.slot)
                    && group.equals(target.group)) {

                // Groups match only when the provider lists are equal under List.equals: the same
                // size, with elements equal pairwise in order.
                equals = providers.equals(target.providers);
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        int hash = slot.hashCode();
        hash = hash * 31 + group.hashCode();
        hash = hash * 31 + providers.hashCode();
        return hash;
    }
}
