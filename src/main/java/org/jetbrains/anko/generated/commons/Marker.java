package org.jetbrains.anko.generated.commons;

/**
 * Empty class with no members.
 */
public final class Marker {
}
