package org.jetbrains.anko.generated.sdk27;

/**
 * Empty class; nothing here to call.
 */
public final class Marker {
}
