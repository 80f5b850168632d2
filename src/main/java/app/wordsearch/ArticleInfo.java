/*
 * Holds one article's public fields: title, author, summary, source, category, urls, a timestamp,
 * and read, saved, starred, hidden and offline flags.
 */
package app.wordsearch;

public class ArticleInfo {
    public boolean isOffline;
    public boolean isSaved;
    public String source;
    public boolean isRead;
    public String category;
    public long timestamp;
    public boolean isStarred;
    public String summary;
    public boolean isHidden;
    public String imageUrl;
    public String author;
    public String url;
    public String title;
}
