package fr.zenberel.arc_en_ciel.core.xml;

import java.util.List;

/**
 * An RSS channel: its title, link and description, and its items.
 */
public class RSSElement<E> {

    private String title;
    private String link;
    private String description;
    private List<E> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<E> getItems() {
        return items;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        this.items = (List<E>) items;
    }
}
