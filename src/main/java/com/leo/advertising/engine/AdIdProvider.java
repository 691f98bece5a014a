/*
 * Groups fixed sets of event IDs, one string per ad event type. BaseAdEngine's log helpers read
 * the set attached to an AdRequest to tag request, fill, fill-failed, impression and click log
 * lines.
 */
package com.leo.advertising.engine;

public interface AdIdProvider {
    /**
     * Fixed event IDs reported for requests that carry this set.
     */
    final public class NotificationAdIdSet extends AdIdSet {
        @Override
        final String getRequestId() {
            return "zEV";
        }

        @Override
        final String getFillId() {
            return "zEW";
        }

        @Override
        final String getImpressionId() {
            return "zEZ";
        }

        @Override
        final String getFillFailedId() {
            return "zEX";
        }

        @Override
        final String getClickId() {
            return "zFA";
        }
    }

    /**
     * Fixed event IDs reported for requests that carry this set; the strings are compared or
     * logged as given and are not parsed.
     */
    public final class ScreenLockAdIdSet extends AdIdSet {
        @Override
        final String getRequestId() {
            return "zAZ";
        }

        @Override
        final String getFillId() {
            return "zBA";
        }

        @Override
        final String getImpressionId() {
            return "zBC";
        }

        @Override
        final String getFillFailedId() {
            return "zBB";
        }

        @Override
        final String getClickId() {
            return "zBD";
        }
    }

    /**
     * Fixed event IDs reported for requests that carry this set.
     */
    public final class DefaultAdIdSet extends AdIdSet {
        @Override
        final String getRequestId() {
            return "zAR";
        }

        @Override
        final String getFillId() {
            return "zAS";
        }

        @Override
        final String getImpressionId() {
            return "zAU";
        }

        @Override
        final String getFillFailedId() {
            return "zAT";
        }

        @Override
        final String getClickId() {
            return "zAV";
        }
    }

    /**
     * One ID per event type; logImpression skips the line when getImpressionId returns an empty
     * string, while the other helpers log whatever is returned.
     */
    public abstract class AdIdSet {
        abstract String getClickId();

        abstract String getFillFailedId();

        abstract String getFillId();

        abstract String getImpressionId();

        abstract String getRequestId();
    }
}
