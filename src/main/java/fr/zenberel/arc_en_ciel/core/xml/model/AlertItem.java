package fr.zenberel.arc_en_ciel.core.xml.model;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * An item of a network's alert feed.
 */
public class AlertItem implements Serializable {

    private String title;
    private String category;
    private String description;
    private String link;
    private DateTime pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public DateTime getPubDate() {
        return pubDate;
    }

    public void setPubDate(DateTime pubDate) {
        this.pubDate = pubDate;
    }
}
