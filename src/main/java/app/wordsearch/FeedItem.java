/*
 * Holds one parsed feed entry: guid, title, link, description, publication date and image url are
 * fixed by the constructor and may be null, while read and starred stay mutable and start false.
 */
package app.wordsearch;

public class FeedItem {
    public boolean read = false;
    public boolean starred = false;
    public final String guid;
    public final String title;
    public final String link;
    public final String description;
    public final String pubDate;
    public final String imageUrl;

    public FeedItem(String guid, String title, String link, String description, String pubDate, String imageUrl) {
        this.guid = guid;
        this.title = title;
        this.link = link;
        this.description = description;
        this.pubDate = pubDate;
        this.imageUrl = imageUrl;
    }

}
