/*
 * Empty class with no fields or methods, so nothing in it runs.
 */
package com.dordefen.networks.glide.fetcher;

public class ImageFetcher {
}
