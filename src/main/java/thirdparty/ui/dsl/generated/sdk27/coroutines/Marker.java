package thirdparty.ui.dsl.generated.sdk27.coroutines;

/**
 * Empty class carrying no members.
 */
public final class Marker {
}
