package unnamed;

/**
 * Marks the constructor of Sonic that SonicHolder uses; it carries nothing.
 */
public final class SonicFactory {
    private SonicFactory() {
    }
}
