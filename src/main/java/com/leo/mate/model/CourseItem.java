/*
 * Plain data holder for one course (title, content and a long timestamp), matching the columns
 * CourceTable reads and writes; until set, the timestamp is 0 and the strings are null.
 */
package com.leo.mate.model;

public final class CourseItem {

    private String title;
    private long timestamp;
    private String content;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

}
