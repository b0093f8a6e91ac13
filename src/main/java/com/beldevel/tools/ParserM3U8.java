package com.beldevel.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the variant streams of a master playlist: the URI line that follows each
 * #EXT-X-STREAM-INF tag. A media playlist has none.
 */
public class ParserM3U8 {

    private final ArrayList<String> streams = new ArrayList<>();

    public void startParsing(List<String> lines) {
        // Each parse replaces the previous result.
        streams.clear();
        boolean streamInf = false;
        for (String line : lines) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                streamInf = true;
            } else if (streamInf && !line.isEmpty() && !line.startsWith("#")) {
                streams.add(line);
                streamInf = false;
            }
        }
    }

    /**
     * The live list, cleared by the next parse.
     */
    public ArrayList<String> getStreams() {
        return streams;
    }
}
