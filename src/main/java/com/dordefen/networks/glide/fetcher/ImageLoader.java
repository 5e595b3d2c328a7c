/*
 * Empty class declaring no fields or methods, so it has no behaviour.
 */
package com.dordefen.networks.glide.fetcher;

public class ImageLoader {
}
