package com.belsavia.tveverywhere.core.data;

/**
 * Placeholder item of a list whose content is still loading (see Section.getItems).
 */
public class LoadingItem {
}
