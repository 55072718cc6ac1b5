// Stand-in for the Crashlytics crash reporter (not served): a kit that reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
