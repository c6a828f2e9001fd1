/*
 * Read-only notice data: there are getters but no setters, so the four fields get their values
 * from Gson parsing, matched by field name.
 */
package com.valtalia.reddog.bean;

/** A system notice (Gson bean of MessageModel.messageSystem). */
public class MessageSystemBean {
    private String title;
    private String context;
    private String pic;
    private long createAt;

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getPic() {
        return pic;
    }

    public long getCreateAt() {
        return createAt;
    }
}
