/*
 * Groups package-visible section and article arrays with public paging counts, an offset and a
 * version number.
 */
package app.wordsearch;

public class ArticlePage {
    ArticleSection[] sections;
    ArticleInfo[] articles;
    public int pageCount;
    public int totalCount;
    public int pageSize;
    public int offset;
    public int version;
}
