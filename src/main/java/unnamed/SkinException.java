package unnamed;

/**
 * Signals a file or directory that is not a readable skin.
 */
public class SkinException extends Exception {

    public SkinException(String msg) {
        super(msg);
    }
}
