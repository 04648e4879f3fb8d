/*
 * Plain serializable record of one scan: content, barcode format name, note, timestamp, optional
 * image bytes and a favorite flag. Being Serializable lets it travel in a Bundle, as
 * MainScreenActivity does with putSerializable.
 */
package com.dranotia.qrScanner.model;

import java.io.Serializable;

public class HistoryItem implements Serializable {
    String content = "";
    String format = "";
    String note = "";
    /**
     * A zero timestamp makes TimeFormatter.relativeTime return null.
     */
    long timestamp = 0;
    byte[] imageData = null;
    boolean favorite = false;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFavorite(boolean fav) {
        this.favorite = fav;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getContent() {
        return content;
    }

    public void setFormat(String string) {
        format = string;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setNote(String string) {
        note = string;
    }
}
