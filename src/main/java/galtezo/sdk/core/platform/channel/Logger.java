package galtezo.sdk.core.platform.channel;

/**
 * Self-render native in a container (the same type id as DetachedLoader).
 */
public class Logger extends DetachedLoader {
}
