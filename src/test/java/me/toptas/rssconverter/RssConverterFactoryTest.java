/*
 * Runs XML bytes through the converter from RssConverterFactory.create() and checks the parsed
 * items (titles, links, publish dates and image URLs read from a test resource), and that input
 * which is not XML raises an IOException.
 */
package me.toptas.rssconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssConverterFactoryTest {

    /**
     * Asks the factory for the RssFeed response-body converter, with no annotations and no
     * Retrofit instance, and runs it on a body with no media type; the cast is needed because the
     * factory's converter has an unknown result type.
     */
    @SuppressWarnings("unchecked")
    private static RssFeed parse(byte[] xml) throws IOException {
        return ((retrofit2.Converter<ResponseBody, RssFeed>) RssConverterFactory.create()
                .responseBodyConverter(RssFeed.class, new Annotation[0], null))
                .convert(ResponseBody.create(xml, null));
    }

    @Test
    public void parsesItemsWithAndWithoutImages() throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/testsupport/feed.xml")) {
            List<RssItem> items = parse(in.readAllBytes()).getItems();
            assertEquals(3, items.size());
            assertEquals("First & foremost", items.get(0).getTitle());
            assertEquals("http://127.0.0.1/news/1", items.get(0).getLink());
            // The publish date is compared as exact text.
            assertEquals("Tue, 3 Jun 2008 11:05:30 +0000", items.get(0).getPublishDate());
            assertEquals("http://127.0.0.1/news/1.png", items.get(0).getImage());
            // An audio enclosure is no picture
            assertNull(items.get(1).getImage());
            assertEquals("http://127.0.0.1/news/3.jpg", items.get(2).getImage());
        }
    }

    @Test(expected = IOException.class)
    public void refusesWhatIsNotXml() throws IOException {
        // Truncated HTML whose tags are never closed.
        parse("<html><body>Not found".getBytes());
    }
}
