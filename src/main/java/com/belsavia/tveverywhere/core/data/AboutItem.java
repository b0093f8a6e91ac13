package com.belsavia.tveverywhere.core.data;

/**
 * The single item of the About section (see Section.getItems).
 */
public class AboutItem {
}
