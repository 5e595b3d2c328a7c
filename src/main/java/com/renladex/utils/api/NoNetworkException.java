/*
 * An IOException subtype with no added members, so callers can tell it apart from other I/O
 * failures by its type.
 */
package com.renladex.utils.api;

import java.io.IOException;

public class NoNetworkException extends IOException {
}
