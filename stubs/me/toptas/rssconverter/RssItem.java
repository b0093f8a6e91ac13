package me.toptas.rssconverter;

/**
 * Stand-in for the RSS converter's item (see RssConverterFactory): one RSS item's title, link,
 * publish date as written in the feed, and image url (null without one).
 */
public class RssItem {

    String title;
    String link;
    String publishDate;
    String image;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getImage() {
        return image;
    }
}
