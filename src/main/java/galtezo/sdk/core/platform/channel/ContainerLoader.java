package galtezo.sdk.core.platform.channel;

/**
 * Splash in a container.
 */
public class ContainerLoader extends ForecastItem {
}
