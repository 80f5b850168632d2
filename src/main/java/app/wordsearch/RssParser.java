/*
 * Parses an RSS document from an input stream into a list of FeedItem objects. parse sets up a
 * pull parser and closes the stream in every case; readRss checks the rss root, walks to the
 * channel element, and hands each item to readItem while skipping every other child with
 * readSkipElement. readItem reads guid, title, link and pubDate through readTagByType and
 * readTextElement, and treats the description as HTML, taking an image url and font text from it
 * with Jsoup. Each reader leaves the parser on the end tag of the element it consumed, which is
 * how each enclosing loop keeps its place.
 */
package app.wordsearch;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RssParser {
    /**
     * A null namespace makes each require call accept tags from any namespace, checking only event
     * type and name.
     */
    private static final String namespace = null;

    /**
     * Precondition: the parser is on an item start tag. The method returns with the parser on the
     * item's end tag, and any child that never appears stays null.
     */
    private FeedItem readItem(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "item");
        String guid = null;
        String title = null;
        String link = null;
        String description = null;
        String pubDate = null;
        String imageUrl = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("guid")) {
                guid = readTagByType(parser, 1);
            } else if (name.equals("title")) {
                title = readTagByType(parser, 2);
            } else if (name.equals("link")) {
                // An empty link element yields null, which is ignored so it cannot erase a link
                // read earlier in the same item; a later non-empty link replaces the earlier one.
                String text = readTagByType(parser, 4);
                if (text != null) {
                    link = text;
                }
            } else if (name.equals("pubDate")) {
                pubDate = readTagByType(parser, 6);
            } else if (name.equals("description")) {
                // The description holds HTML: take the first image source and the font text
                String descText = readTextElement(parser, "description");
                Document doc = Jsoup.parse(descText);
                Elements images = doc.select("img");
                for (Element img : images) {
                    String src = img.attr("src");
                    // Only the first img with a non-empty src counts; a protocol-relative src, one
                    // starting with //, gets http: prefixed, and any other src is kept as it is.
                    if (!TextUtils.isEmpty(src)) {
                        imageUrl = src.startsWith("//") ? "http:" + src : src;
                        break;
                    }
                }
                // Joins the text of every font element; when there is none, the description is an
                // empty string rather than null.
                description = doc.select("font").text();
            } else
                readSkipElement(parser);
        }
        return new FeedItem(guid, title, link, description, pubDate, imageUrl);
    }

    /**
     * Returns the text and moves on to the end tag; for an empty element such as <title/>, the
     * first next() already lands on the end tag, so null comes back and no further move is needed.
     */
    private String readText(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        String result = null;
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Maps codes 1, 2, 4 and 6 to the guid, title, link and pubDate names that readTextElement
     * must find; readItem passes the code that matches the tag it just saw, and any other code
     * throws IllegalArgumentException.
     */
    private String readTagByType(XmlPullParser parser, int tagType)
            throws IOException, XmlPullParserException {
        switch (tagType) {
        case 1:
            return readTextElement(parser, "guid");
        case 2:
            return readTextElement(parser, "title");
        case 4:
            return readTextElement(parser, "link");
        case 6:
            return readTextElement(parser, "pubDate");
        }
        throw
                new IllegalArgumentException("Unknown tag type: " + tagType);
    }

    /**
     * Throws XmlPullParserException when the element holds child markup, because readText then
     * stops on a start tag and the END_TAG check fails.
     */
    private String readTextElement(XmlPullParser parser, String expectedName) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, expectedName);
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, expectedName);
        return text;
    }

    /**
     * Returns an empty list when the channel has no item children.
     */
    private List readRss(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        List items = new ArrayList();
        // Throws XmlPullParserException when the root element is not rss.
        parser.require(XmlPullParser.START_TAG, namespace, "rss");
        // Advance to the channel element
        while (parser.next() != XmlPullParser.END_TAG
                && (parser.getEventType() != XmlPullParser.START_TAG || !parser
                .getName().equals("channel"))) {
        }
        // The channel's own end tag ends this loop; nested end tags never reach it, because
        // readItem and readSkipElement each consume their element through its end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("item"))
                items.add(readItem(parser));
            else
                readSkipElement(parser);
        }
        return items;
    }

    private void readSkipElement(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        // Must be called on a start tag; any other position throws IllegalStateException.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Worked case: on <a><b/></a>, depth goes 1, then 2 at b's start, 1 at b's end and 0 at
        // a's end, which leaves the parser on a's end tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
            case XmlPullParser.END_TAG:
                depth--;
                break;
            case XmlPullParser.START_TAG:
                depth++;
                break;
            }
        }
    }

    /**
     * The finally block closes the stream both on success and on any parse exception; the result
     * is a raw List holding FeedItem objects.
     */
    public List parse(InputStream inputStream) throws IOException,
            XmlPullParserException {
        List list;
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, prefixed element names stay as written, prefix
            // included, so the name comparisons see them whole.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the document itself.
            parser.setInput(inputStream, null);
            // Moves to the root start tag, past any leading whitespace, because readRss requires
            // that starting point.
            parser.nextTag();
            list = readRss(parser);
        } finally {
            inputStream.close();
        }
        return list;
    }
}
