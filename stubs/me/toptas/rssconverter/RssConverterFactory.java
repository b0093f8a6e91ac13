/*
 * Reads the whole body on the caller's thread with a pull parser. For each item it keeps only the
 * title, the link, the pubDate and the url of the first image element. Everything else in the feed
 * is skipped, including the channel's own fields.
 */
package me.toptas.rssconverter;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Stand-in for the Retrofit RSS converter (me.toptas.rssconverter, not served): a Converter.Factory
 * that parses an RSS 2.0 document into an RssFeed of its items (title, link, publish date, image).
 * The image is an item's image enclosure or its media:content / media:thumbnail url.
 */
public final class RssConverterFactory extends Converter.Factory {

    public static RssConverterFactory create() {
        return new RssConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return type == RssFeed.class ? (Converter<ResponseBody, RssFeed>) RssConverterFactory::parse : null;
    }

    static RssFeed parse(ResponseBody body) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Prefixed names as written, e.g. media:thumbnail
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(body.charStream());
            if (parser.nextTag() != XmlPullParser.START_TAG || !"rss".equals(parser.getName())) {
                throw new IOException("Not an RSS feed");
            }
            RssFeed feed = new RssFeed();
            RssItem item = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                        feed.items.add(item);
                        item = null;
                    }
                    continue;
                }
                String name = parser.getName();
                if ("item".equals(name)) {
                    item = new RssItem();
                } else if (item == null) {
                    continue;
                } else if ("title".equals(name)) {
                    item.title = parser.nextText().trim();
                } else if ("link".equals(name)) {
                    item.link = parser.nextText().trim();
                } else if ("pubDate".equals(name)) {
                    item.publishDate = parser.nextText().trim();
                } else if (item.image == null && isImage(parser)) {
                    item.image = parser.getAttributeValue(null, "url");
                }
            }
            return feed;
        } catch (XmlPullParserException e) {
            throw new IOException("Not an RSS feed", e);
        } finally {
            body.close();
        }
    }

    private static boolean isImage(XmlPullParser parser) {
        String name = parser.getName();
        String type = parser.getAttributeValue(null, "type");
        String medium = parser.getAttributeValue(null, "medium");
        return "media:thumbnail".equals(name)
                || ("enclosure".equals(name) || "media:content".equals(name))
                && (type != null && type.startsWith("image/") || "image".equals(medium));
    }
}
