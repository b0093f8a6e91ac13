/*
 * Stand-in for Google Play services' security provider installer (play-services-basement's
 * ProviderInstaller asks the Google Play services app, which this host does not have, to install
 * its TLS provider). Here the Java runtime's own TLS provider is the current one, so there is
 * nothing to install. This class comes before the library's on the classpath.
 */
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    }
}
