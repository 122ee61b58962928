package org.jetbrains.anko.generated.coroutines;

/**
 * Empty class; it declares no members.
 */
public final class Marker {
}
