package thirdparty.ui.dsl.generated.coroutines;

/**
 * Empty class; it declares no members.
 */
public final class Marker {
}
