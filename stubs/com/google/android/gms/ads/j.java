package com.google.android.gms.ads;

/**
 * Stands in for the ad SDK's load error handed to a load callback's f. The stand-in's loads
 * never fail, so none is made.
 */
public class j {
}
