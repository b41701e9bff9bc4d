package unnamed;

/**
 * Converts the stored balance, 0 (left) to 70 (right) with 35 in the middle, to the decoder's
 * signed balance. Example: 35 gives 0 and 50 gives 15.
 */
public final class BalanceConverter {
    private static final int CENTER = 35;

    private BalanceConverter() {
    }

    public static int toVolumeBalance(int balance) {
        return balance - CENTER;
    }
}
