package com.beldevel.rtcConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RTCHelper {

    /**
     * MULTILINE lets ^ and $ match at every line of the SDP, not just its ends.
     */
    private static final Pattern ISAC = Pattern.compile("^a=rtpmap:(\\d+) ISAC/16000[\r]?$", Pattern.MULTILINE);

    /**
     * Moves the ISAC payload type to the front of the audio media line; an SDP without audio or
     * without ISAC is returned unchanged.
     */
    public static String preferISAC(String sdp) {
        Matcher matcher = ISAC.matcher(sdp);
        if (!matcher.find()) {
            return sdp;
        }
        // Only the first ISAC/16000 payload type found is moved.
        String payload = matcher.group(1);
        // The -1 limit keeps trailing empty strings, so the join restores a final CRLF.
        String[] lines = sdp.split("\r\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("m=audio ")) {
                // m=audio <port> <proto> <payload types...>
                List<String> fields = new ArrayList<>(Arrays.asList(lines[i].split(" ")));
                // Removing from the sublist touches only the payload types, never the port or
                // proto. With ISAC at 103, "m=audio 9 RTP/SAVPF 111 103 0" becomes "m=audio 9
                // RTP/SAVPF 103 111 0".
                if (fields.size() > 3 && fields.subList(3, fields.size()).remove(payload)) {
                    fields.add(3, payload);
                    lines[i] = String.join(" ", fields);
                }
                // Only the first audio line is handled.
                return String.join("\r\n", lines);
            }
        }
        return sdp;
    }
}
