package thirdparty.ui.dsl.generated.commons;

/**
 * Empty class with no members.
 */
public final class Marker {
}
