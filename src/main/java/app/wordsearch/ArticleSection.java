/*
 * Holds one article section: heading, kicker, body, caption, footer, image and link text, its id,
 * order and timestamp, and display flags such as visible and expanded.
 */
package app.wordsearch;

public class ArticleSection {
    public String body;
    public long timestamp;
    public boolean pinned;
    public String footer;
    public int sectionId;
    public String caption;
    public boolean highlighted;
    public String image;
    public boolean expanded;
    public String kicker;
    public int order;
    public String link;
    public boolean visible;
    public boolean collapsible;
    public String heading;
}
