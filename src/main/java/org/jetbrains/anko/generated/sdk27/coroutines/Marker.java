package org.jetbrains.anko.generated.sdk27.coroutines;

/**
 * Empty class carrying no members.
 */
public final class Marker {
}
