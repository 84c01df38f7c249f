package com.google.ads;

/**
 * Stand-in for the ad library's ad request: an ad service is not rebuilt; a request asks for
 * nothing.
 */
public class AdRequest {
}
