package com.belnorex.PixelWeather.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options for the share card background; the caller adds its transform.
 */
public class RequestOptionsStrategy extends RequestOptions {
}
