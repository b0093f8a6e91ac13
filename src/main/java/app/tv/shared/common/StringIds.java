package app.tv.shared.common;

import com.belsavia.tve.ortn.R;

/**
 * String resources named by the config model.
 */
public final class StringIds {
    public static final int error_default = R.string.error_default;

    private StringIds() {
    }
}
