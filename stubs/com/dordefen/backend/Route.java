package com.dordefen.backend;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * Marks a handler method of an endpoint class with the path it answers, relative to the server
 * root and without a leading slash, e.g. {@code @Route("user/info")}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Route {
    String value();
}
