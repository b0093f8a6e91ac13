package me.toptas.rssconverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RSS converter's feed (see RssConverterFactory): the items of one RSS channel.
 */
public class RssFeed {

    final List<RssItem> items = new ArrayList<>();

    public List<RssItem> getItems() {
        return items;
    }
}
